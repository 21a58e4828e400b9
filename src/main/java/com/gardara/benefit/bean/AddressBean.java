/*
 * Describes the shape of the address-list reply as plain fields. The outer status and message sit
 * beside a content wrapper, and that wrapper holds the list of address entries. Each entry carries
 * contact details, an alias, a street part and a postal part. It also gives the province, city and
 * area, each twice: once as a numeric id and once as a name. Only the entry class is Serializable,
 * so a single entry can travel alone while the two wrappers cannot.
 */
package com.gardara.benefit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表的返回。ListBean 经 intent 传给编辑页，所以可序列化；commonAddr 为 "1" 即默认地址。
 */
public class AddressBean {

    private String status;
    private String message;
    /**
     * Null until a reply has been mapped in, so reading the list means checking both this object
     * and its list.
     */
    private ContentBean content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * The address entries in the order they arrive; this class neither sorts nor picks out the
         * one whose commonAddr marks it as the default.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Only this innermost class is Serializable. Every field is a String or an int, so nothing
         * else in it needs to be serializable.
         */
        public static class ListBean implements Serializable {

            /**
             * Numeric id of the address entry; as an int it reads 0 when the reply leaves it out.
             */
            private int addrId;
            private String userName;
            private String mobile;
            private String aliasAddr;
            private String commonAddr;
            private String subAdds;
            private String subPost;
            /**
             * Each region level is kept as an id and a name through separate setters, and nothing
             * here keeps the two in step when one of them changes.
             */
            private int provinceId;
            private String province;
            private int cityId;
            private String city;
            private int areaId;
            private String area;

            public int getAddrId() {
                return addrId;
            }

            public void setAddrId(int addrId) {
                this.addrId = addrId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAliasAddr() {
                return aliasAddr;
            }

            public void setAliasAddr(String aliasAddr) {
                this.aliasAddr = aliasAddr;
            }

            public String getCommonAddr() {
                return commonAddr;
            }

            public void setCommonAddr(String commonAddr) {
                this.commonAddr = commonAddr;
            }

            public String getSubAdds() {
                return subAdds;
            }

            public void setSubAdds(String subAdds) {
                this.subAdds = subAdds;
            }

            public String getSubPost() {
                return subPost;
            }

            public void setSubPost(String subPost) {
                this.subPost = subPost;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public int getCityId() {
                return cityId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public int getAreaId() {
                return areaId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }
        }
    }
}
