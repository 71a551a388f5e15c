/*
 * Carries a list of mall exchange records beside the inherited response fields.
 */
package com.ralrara.framework.model;

import java.util.List;

public class MallExchangeBean extends BaseRespone {

    public Data data;

    public static class Data {
        public List<MallExchange> arr;

        /**
         * Non-static inner class, so each MallExchange needs an enclosing Data instance to be
         * created with new.
         */
        public class MallExchange {
            public String productCover;

            public long userId;
            public long productId;
            public String productName;
            public String userName;
            public String exchangeName;
            public String exchangeTel;
            public String exchangeAddr;
            public int exchangeScore;
            public int exchangeFlag;
            public long exchangeTime;
        }
    }
}
