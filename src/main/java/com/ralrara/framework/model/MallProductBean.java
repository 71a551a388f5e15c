/*
 * Carries a list of mall products, each with a price, score cost, stock, date, detail and image
 * urls, beside the inherited response fields.
 */
package com.ralrara.framework.model;

import java.util.List;

public class MallProductBean extends BaseRespone {

    public Data data;

    public static class Data {
        public List<MallProduct> arr;


         /**
          * Inner, not static, so creating a MallProduct with new needs a Data instance.
          */
         public class MallProduct {

             public long productId;
             public String productName;
             public String productCover;
             public double productPrice;
             public int productScore;
             public int productStock;
             public long productDate;
             public String productDetail;
             public int productStat;
            public String[] productImg;
        }
    }

}
