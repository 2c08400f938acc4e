/*
 * Models a parsed JSON reply that holds an app id, an encoding, an error number, raw and parsed
 * text, and a list of scored results. resolve turns the JSON text into this object through Gson,
 * which fills the fields by reflection. Callers then walk getResults() to each ResultsBean, read
 * its domain, intent and score, and go into its SlotsBean. SlotsBean holds seven typed lists of
 * norm/word string pairs. No type here holds logic; every value comes from the JSON or from a
 * setter.
 */
package com.jaldevik.bookkeeping.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Field names must stay exactly as the JSON keys, underscores included, because Gson's default
 * mapping matches keys to field names verbatim. A renamed field is not an error: it simply stays
 * at its default, 0 or null.
 */
public class SpeechAccount {

    private int appid;
    private String encoding;
    /**
     * err_no stays 0 when the key is absent, since Gson leaves unmatched primitive fields at their
     * Java default, so 0 alone cannot tell a missing key from a reported 0.
     */
    private int err_no;
    private String parsed_text;
    private String raw_text;
    /**
     * Null, not an empty list, when the JSON has no results key, so callers must check before
     * iterating.
     */
    private List<ResultsBean> results;


    /**
     * Builds a fresh Gson on each call, so no parser state is shared between calls. A null or
     * empty string gives back null rather than an object, malformed JSON throws Gson's
     * JsonSyntaxException, and keys with no matching field are ignored.
     */
    public static SpeechAccount resolve(String json) {
        return new Gson().fromJson(json, SpeechAccount.class);
    }

    public int getAppid() {
        return appid;
    }

    public String getEncoding() {
        return encoding;
    }

    public int getErr_no() {
        return err_no;
    }

    public String getParsed_text() {
        return parsed_text;
    }

    public String getRaw_text() {
        return raw_text;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }

    public void setParsed_text(String parsed_text) {
        this.parsed_text = parsed_text;
    }

    public void setRaw_text(String raw_text) {
        this.raw_text = raw_text;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * Static, so Gson can create it without an enclosing SpeechAccount instance; the same holds
     * for every nested bean below.
     */
    public static class ResultsBean {
        private String domain;
        private String intent;
        /**
         * score is an int, so Gson can read it only from a whole number in the JSON; a value such
         * as 0.5 makes parsing fail.
         */
        private int score;
        /**
         * Null when a result carries no slots object.
         */
        private SlotsBean slots;

        public String getDomain() {
            return domain;
        }

        public String getIntent() {
            return intent;
        }

        public int getScore() {
            return score;
        }

        public SlotsBean getSlots() {
            return slots;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setIntent(String intent) {
            this.intent = intent;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSlots(SlotsBean slots) {
            this.slots = slots;
        }

        /**
         * Each list is null when its key is missing, and a present list keeps the JSON array's
         * order. For example,
         * {"results":[{"score":80,"slots":{"user_amount":[{"norm":"12","word":"twelve"}]}}]} gives
         * getResults().get(0).getSlots().getUser_amount().get(0).getNorm() equal to "12", while
         * getUser_time() on that same SlotsBean returns null.
         */
        public static class SlotsBean {
            private List<UserAmountBean> user_amount;
            private List<UserBeneficiaryBean> user_beneficiary;
            private List<UserExpensedOnBean> user_expensed_on;
            private List<UserIncomeSrcBean> user_income_src;
            private List<UserLocBean> user_loc;
            private List<UserPaymentBean> user_payment;
            private List<UserTimeBean> user_time;

            public List<UserAmountBean> getUser_amount() {
                return user_amount;
            }

            public List<UserBeneficiaryBean> getUser_beneficiary() {
                return user_beneficiary;
            }

            public List<UserExpensedOnBean> getUser_expensed_on() {
                return user_expensed_on;
            }

            public List<UserIncomeSrcBean> getUser_income_src() {
                return user_income_src;
            }

            public List<UserLocBean> getUser_loc() {
                return user_loc;
            }

            public List<UserPaymentBean> getUser_payment() {
                return user_payment;
            }

            public List<UserTimeBean> getUser_time() {
                return user_time;
            }

            public void setUser_amount(List<UserAmountBean> user_amount) {
                this.user_amount = user_amount;
            }

            public void setUser_beneficiary(List<UserBeneficiaryBean> user_beneficiary) {
                this.user_beneficiary = user_beneficiary;
            }

            public void setUser_expensed_on(List<UserExpensedOnBean> user_expensed_on) {
                this.user_expensed_on = user_expensed_on;
            }

            public void setUser_income_src(List<UserIncomeSrcBean> user_income_src) {
                this.user_income_src = user_income_src;
            }

            public void setUser_loc(List<UserLocBean> user_loc) {
                this.user_loc = user_loc;
            }

            public void setUser_payment(List<UserPaymentBean> user_payment) {
                this.user_payment = user_payment;
            }

            public void setUser_time(List<UserTimeBean> user_time) {
                this.user_time = user_time;
            }

            /**
             * The seven slot beans have the same two string fields but stay separate types, so
             * each list keeps its own element type. norm and word are stored as given, with no
             * check that they agree.
             */
            public static class UserAmountBean {
                private String norm;
                private String word;

                public String getNorm() {
                    return norm;
                }

                public String getWord() {
                    return word;
                }

                public void setNorm(String norm) {
                    this.norm = norm;
                }

                public void setWord(String word) {
                    this.word = word;
                }
            }

            public static class UserBeneficiaryBean {
                private String norm;
                private String word;

                public String getNorm() {
                    return norm;
                }

                public String getWord() {
                    return word;
                }

                public void setNorm(String norm) {
                    this.norm = norm;
                }

                public void setWord(String word) {
                    this.word = word;
                }
            }

            public static class UserExpensedOnBean {
                private String norm;
                private String word;

                public String getNorm() {
                    return norm;
                }

                public String getWord() {
                    return word;
                }

                public void setNorm(String norm) {
                    this.norm = norm;
                }

                public void setWord(String word) {
                    this.word = word;
                }
            }

            public static class UserIncomeSrcBean {
                private String norm;
                private String word;

                public String getNorm() {
                    return norm;
                }

                public String getWord() {
                    return word;
                }

                public void setNorm(String norm) {
                    this.norm = norm;
                }

                public void setWord(String word) {
                    this.word = word;
                }
            }

            public static class UserLocBean {
                private String norm;
                private String word;

                public String getNorm() {
                    return norm;
                }

                public String getWord() {
                    return word;
                }

                public void setNorm(String norm) {
                    this.norm = norm;
                }

                public void setWord(String word) {
                    this.word = word;
                }
            }

            public static class UserPaymentBean {
                private String norm;
                private String word;

                public String getNorm() {
                    return norm;
                }

                public String getWord() {
                    return word;
                }

                public void setNorm(String norm) {
                    this.norm = norm;
                }

                public void setWord(String word) {
                    this.word = word;
                }
            }

            public static class UserTimeBean {
                private String norm;
                private String word;

                public String getNorm() {
                    return norm;
                }

                public String getWord() {
                    return word;
                }

                public void setNorm(String norm) {
                    this.norm = norm;
                }

                public void setWord(String word) {
                    this.word = word;
                }
            }
        }
    }


}
