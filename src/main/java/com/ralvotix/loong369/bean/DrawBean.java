/*
 * Holds the withdrawal answer as a code, a message and one nested object with a bank name, an
 * account and a name.
 */
package com.ralvotix.loong369.bean;

/**
 * Answer of draw/last: the account of the last withdrawal, or no data.
 */
public class DrawBean {

    private int code;
    private String msg;
    /**
     * Null until set, which is also its state when the answer has no data, so callers must check
     * it before reading any field.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {

        private String bank_name;
        /**
         * The account number kept as a string, so long values and leading zeros stay intact.
         */
        private String bank_account;
        private String name;

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_account() {
            return bank_account;
        }

        public void setBank_account(String bank_account) {
            this.bank_account = bank_account;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
