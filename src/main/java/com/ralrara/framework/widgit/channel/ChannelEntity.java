/*
 * A plain holder of a channel's name, category id and fixed flag. ChannelEntityCreater lets items
 * of other types yield one, and the channel helper calls it whenever it needs an item's id or
 * flag.
 */
package com.ralrara.framework.widgit.channel;

/**
 * 频道：名称、分类id，固定频道不可移除
 */
public class ChannelEntity {
    private String name;
    private int categoryId;
    private boolean fixed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * 由接口数据生成频道
     */
    public interface ChannelEntityCreater {
        ChannelEntity createChannelEntity();
    }
}
