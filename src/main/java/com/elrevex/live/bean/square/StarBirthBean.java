/*
 * Wraps one InfoBean under the key result. InfoBean holds display text, two image URLs, a skip URL
 * and three int settings, and has no logic of its own.
 */
package com.elrevex.live.bean.square;

public class StarBirthBean {

    /**
     * Null until set, so callers must check it before reading any InfoBean field.
     */
    private InfoBean result;

    public InfoBean getResult() {
        return result;
    }

    public void setResult(InfoBean result) {
        this.result = result;
    }

    /**
     * Nested static class, so it can be created and filled without a StarBirthBean instance.
     */
    public static class InfoBean {

        private String textContent;
        private String picUrl_pressed;
        private String picUrl_normal;
        /**
         * These ints default to 0 when the source omits them, so 0 also stands for a missing
         * value.
         */
        private  int switchData;
        private  int backButton;
        private int type;
        private String skipUrl;

        public String getTextContent() {
            return textContent;
        }

        public void setTextContent(String textContent) {
            this.textContent = textContent;
        }

        public String getPicUrl_pressed() {
            return picUrl_pressed;
        }

        public void setPicUrl_pressed(String picUrl_pressed) {
            this.picUrl_pressed = picUrl_pressed;
        }

        public int getSwitchData() {
            return switchData;
        }

        public void setSwitchData(int switchData) {
            this.switchData = switchData;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }

        public String getPicUrl_normal() {
            return picUrl_normal;
        }

        public void setPicUrl_normal(String picUrl_normal) {
            this.picUrl_normal = picUrl_normal;
        }

        public int getBackButton() {
            return backButton;
        }

        public void setBackButton(int backButton) {
            this.backButton = backButton;
        }
    }
}
