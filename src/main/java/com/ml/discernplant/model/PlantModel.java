/*
 * Recognition response: a log id and a list of results. Each result has a name, a score and
 * optional encyclopedia info holding a page link, an image link and a description. ResultFragment
 * reads the first result and uses baike_info only when it is non-null.
 */
package com.ml.discernplant.model;

import java.util.List;

public class PlantModel {

    private long log_id;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private double score;
        /**
         * May be null; readers must check before using it.
         */
        private BaikeInfoBean baike_info;

        public String getName() {
            return name;
        }

        public double getScore() {
            return score;
        }

        public BaikeInfoBean getBaike_info() {
            return baike_info;
        }

        public static class BaikeInfoBean {
            private String baike_url;
            private String image_url;
            private String description;

            public String getBaike_url() {
                return baike_url;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
