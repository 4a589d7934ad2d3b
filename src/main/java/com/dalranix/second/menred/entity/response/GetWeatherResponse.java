package com.dalranix.second.menred.entity.response;

/**
 * The weather of a city: temperature, humidity, PM2.5, the air quality category and d, the
 * somatosensory (felt) temperature. errcode 0 is success.
 */
public class GetWeatherResponse {
    private int errcode;
    private String errmsg;
    private MsgbodyBean msgbody;

    public int getErrcode() {
        return errcode;
    }

    public MsgbodyBean getMsgbody() {
        return msgbody;
    }

    public static class MsgbodyBean {
        private String temp;
        private String humidity;
        private String pm25;
        private String category;
        private String d;

        public String getTemp() {
            return temp;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getPm25() {
            return pm25;
        }

        public String getCategory() {
            return category;
        }

        public String getD() {
            return d;
        }
    }
}
