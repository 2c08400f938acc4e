package com.jaldevik.bookkeeping.bean.http;

import java.util.List;

/**
 * Speech keyword reply (API_WORD_LISTS): keywords mapped to expense and income categories. Its
 * APIDATA is also stored as speech_config.json.
 */
public class WordBean {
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

    public static class APIDATABean {
        private List<ExpenditureBean> expenditure;
        private List<IncomeBean> income;

        public List<ExpenditureBean> getExpenditure() {
            return expenditure;
        }

        public List<IncomeBean> getIncome() {
            return income;
        }

        public static class ExpenditureBean {
            private String keyWord;
            private int categoryId;

            public String getKeyWord() {
                return keyWord;
            }

            public int getCategoryId() {
                return categoryId;
            }
        }

        public static class IncomeBean {
            private String keyWord;
            private int categoryId;

            public String getKeyWord() {
                return keyWord;
            }

            public int getCategoryId() {
                return categoryId;
            }
        }
    }
}
