/*
 * Models a paged activity list reply with the same envelope and paging fields as the account list.
 * Its items describe activities by title, subtitle, icon, button text, category, tag, reward
 * limits and type, scores, unique name and status. Every field is a plain value set and read as
 * given; no method derives, validates or links one field to another.
 */
package com.jaldevik.bookkeeping.bean.http;

import java.util.List;

public class ActListsBean {
    private APIDATABean APIDATA;
    private String APIDEC;
    private String APISTATUS;

    public APIDATABean getAPIDATA() {
        return APIDATA;
    }

    public String getAPIDEC() {
        return APIDEC;
    }

    public String getAPISTATUS() {
        return APISTATUS;
    }

    public void setAPIDATA(APIDATABean APIDATA) {
        this.APIDATA = APIDATA;
    }

    public void setAPIDEC(String APIDEC) {
        this.APIDEC = APIDEC;
    }

    public void setAPISTATUS(String APISTATUS) {
        this.APISTATUS = APISTATUS;
    }

    public static class APIDATABean {
        /**
         * The same split as in the account list applies: page is text while the totals are ints,
         * so numeric comparisons need parsing.
         */
        private String page;
        private int pageSize;
        private int totalPage;
        private double totalSecond;
        private int totalSize;

        public String getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public double getTotalSecond() {
            return totalSecond;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setTotalSecond(double totalSecond) {
            this.totalSecond = totalSecond;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        /**
         * Declared after the paging accessors, but field position in the class has no effect on
         * how it is filled. It is null when absent.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            /**
             * activityCategory, rewardType, tag and status are int codes; this class gives no
             * meaning to their values.
             */
            private int activityCategory;
            private String activitySubtitle;
            private String activityTitle;
            private String addDate;
            private long addTime;
            private String buttonTitle;
            /**
             * dailyRewardLimit and rewardLimit are separate ints, with no check that the daily
             * limit stays within the overall one.
             */
            private int dailyRewardLimit;
            /**
             * icon is stored as given; nothing here checks that it is a usable URL or path.
             */
            private String icon;
            private long id;
            private int rewardLimit;
            private int rewardType;
            /**
             * score and stepScore are independent ints; nothing here derives one from the other.
             */
            private int score;
            /**
             * source is a String here while the account list item holds source as an int, so code
             * handling both item types cannot share this field's type.
             */
            private String source;
            private int status;
            private int stepScore;
            private int tag;
            /**
             * uniqueName is a string key that TaskFileBean also carries; no code in these beans
             * links the two.
             */
            private String uniqueName;

            public int getActivityCategory() {
                return activityCategory;
            }

            public String getActivitySubtitle() {
                return activitySubtitle;
            }

            public String getActivityTitle() {
                return activityTitle;
            }

            public String getAddDate() {
                return addDate;
            }

            public long getAddTime() {
                return addTime;
            }

            public String getButtonTitle() {
                return buttonTitle;
            }

            public int getDailyRewardLimit() {
                return dailyRewardLimit;
            }

            public String getIcon() {
                return icon;
            }

            public long getId() {
                return id;
            }

            public int getRewardLimit() {
                return rewardLimit;
            }

            public int getRewardType() {
                return rewardType;
            }

            public int getScore() {
                return score;
            }

            public String getSource() {
                return source;
            }

            public int getStatus() {
                return status;
            }

            public int getStepScore() {
                return stepScore;
            }

            public int getTag() {
                return tag;
            }

            public String getUniqueName() {
                return uniqueName;
            }

            public void setActivityCategory(int activityCategory) {
                this.activityCategory = activityCategory;
            }

            public void setActivitySubtitle(String activitySubtitle) {
                this.activitySubtitle = activitySubtitle;
            }

            public void setActivityTitle(String activityTitle) {
                this.activityTitle = activityTitle;
            }

            public void setAddDate(String addDate) {
                this.addDate = addDate;
            }

            public void setAddTime(long addTime) {
                this.addTime = addTime;
            }

            public void setButtonTitle(String buttonTitle) {
                this.buttonTitle = buttonTitle;
            }

            public void setDailyRewardLimit(int dailyRewardLimit) {
                this.dailyRewardLimit = dailyRewardLimit;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setRewardLimit(int rewardLimit) {
                this.rewardLimit = rewardLimit;
            }

            public void setRewardType(int rewardType) {
                this.rewardType = rewardType;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStepScore(int stepScore) {
                this.stepScore = stepScore;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }

            public void setUniqueName(String uniqueName) {
                this.uniqueName = uniqueName;
            }
        }
    }
}
