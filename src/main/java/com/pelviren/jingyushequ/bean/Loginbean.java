/*
 * Holds a login reply as plain mutable fields: a message, a status, a token and a nested user
 * record, with getters and setters that do no checks. UserManager.login takes the nested UsrBean
 * on its own and reads only its mobile phone and id, which it copies into shared preferences.
 * Until a setter fills them, object fields read null and int fields read 0.
 */
package com.pelviren.jingyushequ.bean;

public class Loginbean {
    private String msg;
    private UsrBean usr;
    private String status;
    /**
     * status and token stay raw strings with no parsing or validation here, so callers compare
     * them as text.
     */
    private String token;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UsrBean getUsr() {
        return usr;
    }

    public void setUsr(UsrBean usr) {
        this.usr = usr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Static nested, so it can be built and passed around without an outer Loginbean;
     * UserManager.login accepts it directly.
     */
    public static class UsrBean {
        /**
         * Of these paging-style fields only currentPage and pageSize are primitive ints and read 0
         * when never set; the others are Object and stay null.
         */
        private int currentPage;
        private int pageSize;
        /**
         * Typed as Object, so any value can be stored here; a caller has to check the runtime type
         * before casting.
         */
        private Object totalNum;
        private Object isMore;
        private Object totalPage;
        private Object startIndex;
        private Object items;
        /**
         * UserManager.login saves this as the uid preference through String.valueOf, so an id of
         * 42 is stored as "42" and an id never set is stored as "0".
         */
        private int id;
        private String houseNumber;
        private Object imgUrl;
        /**
         * UserManager.login saves this as the phone preference, and UserManager.isLogin reports
         * logged in whenever that stored phone is non-null, so this value drives the login check.
         */
        private String mobilePhone;
        private Object sigalSign;
        private Object userCreateTime;
        private String userName;
        private Object createTime;
        private Object userRegion;
        private Object userCity;
        private Object userDis;
        private Object userProvince;
        /**
         * yzm and yzmTime are kept as plain strings; no format or range is enforced here.
         */
        private String yzm;
        private String yzmTime;
        private Object carNumber;
        /**
         * Primitive int, so it reads 0 when never set, unlike the Object-typed fields around it.
         */
        private int cardId;
        private Object userNickName;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public Object getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(Object totalNum) {
            this.totalNum = totalNum;
        }

        public Object getIsMore() {
            return isMore;
        }

        public void setIsMore(Object isMore) {
            this.isMore = isMore;
        }

        public Object getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(Object totalPage) {
            this.totalPage = totalPage;
        }

        public Object getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(Object startIndex) {
            this.startIndex = startIndex;
        }

        public Object getItems() {
            return items;
        }

        public void setItems(Object items) {
            this.items = items;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHouseNumber() {
            return houseNumber;
        }

        public void setHouseNumber(String houseNumber) {
            this.houseNumber = houseNumber;
        }

        public Object getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(Object imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public Object getSigalSign() {
            return sigalSign;
        }

        public void setSigalSign(Object sigalSign) {
            this.sigalSign = sigalSign;
        }

        public Object getUserCreateTime() {
            return userCreateTime;
        }

        public void setUserCreateTime(Object userCreateTime) {
            this.userCreateTime = userCreateTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getUserRegion() {
            return userRegion;
        }

        public void setUserRegion(Object userRegion) {
            this.userRegion = userRegion;
        }

        public Object getUserCity() {
            return userCity;
        }

        public void setUserCity(Object userCity) {
            this.userCity = userCity;
        }

        public Object getUserDis() {
            return userDis;
        }

        public void setUserDis(Object userDis) {
            this.userDis = userDis;
        }

        public Object getUserProvince() {
            return userProvince;
        }

        public void setUserProvince(Object userProvince) {
            this.userProvince = userProvince;
        }

        public String getYzm() {
            return yzm;
        }

        public void setYzm(String yzm) {
            this.yzm = yzm;
        }

        public String getYzmTime() {
            return yzmTime;
        }

        public void setYzmTime(String yzmTime) {
            this.yzmTime = yzmTime;
        }

        public Object getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(Object carNumber) {
            this.carNumber = carNumber;
        }

        public int getCardId() {
            return cardId;
        }

        public void setCardId(int cardId) {
            this.cardId = cardId;
        }

        public Object getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(Object userNickName) {
            this.userNickName = userNickName;
        }
    }
}
