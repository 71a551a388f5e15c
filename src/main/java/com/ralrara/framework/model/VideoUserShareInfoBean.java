/*
 * Holds a response whose data part pairs a category with a user, on top of whatever BaseRespone
 * provides. DataDTO links the two nested holders, CategoryDTO and UserDTO. Each class is a plain
 * set of getter and setter pairs with no logic or checks. Every numeric and flag field is boxed,
 * so any value that is not set stays null and must be checked before unboxing. Fields with the
 * same name on the two nested holders are stored separately.
 */
package com.ralrara.framework.model;

public class VideoUserShareInfoBean extends BaseRespone {

    /**
     * Null until set, so callers must check it before reaching category or user.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * Either part may be null on its own, and setting one leaves the other unchanged.
         */
        private CategoryDTO category;
        private UserDTO user;

        public CategoryDTO getCategory() {
            return category;
        }

        public void setCategory(CategoryDTO category) {
            this.category = category;
        }

        public UserDTO getUser() {
            return user;
        }

        public void setUser(UserDTO user) {
            this.user = user;
        }

        /**
         * Groups the category's numbers, flags and text values; none of its setters checks or
         * converts what it receives.
         */
        public static class CategoryDTO {
            /**
             * categoryIcon and newsLst are typed as Object, so they accept any value, and callers
             * must cast what they get back to the type they expect.
             */
            private Object categoryIcon;
            private Integer categoryId;
            private String categoryName;
            private Integer categoryStyle;
            private Integer categoryType;
            /**
             * haveclass, havename and haveschool are boxed Integers rather than Booleans. A caller
             * reading them has to compare the number itself and handle null separately.
             */
            private Integer haveclass;
            private Integer havename;
            private Integer haveschool;
            /**
             * needRecord is a boxed Boolean, so using it directly in a condition needs a null
             * check first.
             */
            private Boolean needRecord;
            private Object newsLst;
            private Integer parentId;
            /**
             * recGrade, recName and recSchool also appear on UserDTO. The two sets are stored
             * apart, and nothing here copies one into the other.
             */
            private String recGrade;
            private String recName;
            private String recSchool;
            private Integer showCategory;
            /**
             * termImg is a plain String kept exactly as given, with no check on its form.
             */
            private String termImg;

            public Object getCategoryIcon() {
                return categoryIcon;
            }

            public void setCategoryIcon(Object categoryIcon) {
                this.categoryIcon = categoryIcon;
            }

            public Integer getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(Integer categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public Integer getCategoryStyle() {
                return categoryStyle;
            }

            public void setCategoryStyle(Integer categoryStyle) {
                this.categoryStyle = categoryStyle;
            }

            public Integer getCategoryType() {
                return categoryType;
            }

            public void setCategoryType(Integer categoryType) {
                this.categoryType = categoryType;
            }

            public Integer getHaveclass() {
                return haveclass;
            }

            public void setHaveclass(Integer haveclass) {
                this.haveclass = haveclass;
            }

            public Integer getHavename() {
                return havename;
            }

            public void setHavename(Integer havename) {
                this.havename = havename;
            }

            public Integer getHaveschool() {
                return haveschool;
            }

            public void setHaveschool(Integer haveschool) {
                this.haveschool = haveschool;
            }

            public Boolean getNeedRecord() {
                return needRecord;
            }

            public void setNeedRecord(Boolean needRecord) {
                this.needRecord = needRecord;
            }

            public Object getNewsLst() {
                return newsLst;
            }

            public void setNewsLst(Object newsLst) {
                this.newsLst = newsLst;
            }

            public Integer getParentId() {
                return parentId;
            }

            public void setParentId(Integer parentId) {
                this.parentId = parentId;
            }

            public String getRecGrade() {
                return recGrade;
            }

            public void setRecGrade(String recGrade) {
                this.recGrade = recGrade;
            }

            public String getRecName() {
                return recName;
            }

            public void setRecName(String recName) {
                this.recName = recName;
            }

            public String getRecSchool() {
                return recSchool;
            }

            public void setRecSchool(String recSchool) {
                this.recSchool = recSchool;
            }

            public Integer getShowCategory() {
                return showCategory;
            }

            public void setShowCategory(Integer showCategory) {
                this.showCategory = showCategory;
            }

            public String getTermImg() {
                return termImg;
            }

            public void setTermImg(String termImg) {
                this.termImg = termImg;
            }
        }

        /**
         * Groups the user's values. It carries three separate boxed Integer ids: cateId, id and
         * userId.
         */
        public static class UserDTO {
            /**
             * No code here ties cateId to CategoryDTO.categoryId; any match between them must be
             * kept by whoever fills both.
             */
            private Integer cateId;
            private Integer id;
            private String mobile;
            private String nickName;
            private String recGrade;
            private String recName;
            private String recSchool;
            /**
             * updateTime is a boxed Long stored as given, with no conversion or range check.
             */
            private Long updateTime;
            private Integer userId;

            public Integer getCateId() {
                return cateId;
            }

            public void setCateId(Integer cateId) {
                this.cateId = cateId;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getRecGrade() {
                return recGrade;
            }

            public void setRecGrade(String recGrade) {
                this.recGrade = recGrade;
            }

            public String getRecName() {
                return recName;
            }

            public void setRecName(String recName) {
                this.recName = recName;
            }

            public String getRecSchool() {
                return recSchool;
            }

            public void setRecSchool(String recSchool) {
                this.recSchool = recSchool;
            }

            public Long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * This returns a boxed Integer, so comparing two of these with == compares objects
             * rather than numbers; equals compares the values.
             */
            public Integer getUserId() {
                return userId;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }
        }
    }
}
