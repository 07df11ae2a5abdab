/*
 * Data holder for a discovered-clue search. FindClueResult wraps the status and error fields and a
 * ResponseBean that carries the reported total and one page of DataBean companies. DataBean
 * implements Parcelable so that selected entries can travel between screens in an Intent, which
 * means its Parcel constructor and writeToParcel must handle the fields in the same order. The
 * check flag belongs to the client only and is toggled through setCheck.
 */
package com.dorrovio.dmptest.bot.mode.clue.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Result of a discovered-clue search: one page of companies and the total found.
 */
public class FindClueResult {
    private boolean status;
    private String errorcode;
    private String errormsg;
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        /**
         * Count reported for the whole search, which can be larger than the size of data on a
         * single page.
         */
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One discovered company. Parcelable so a chosen set can be handed to the transfer screen;
         * the check flag is the user's selection and never comes from the server.
         */
        public static class DataBean implements Parcelable {
            private String discoveryClewId;
            private String companyName;
            private String registrationDate;
            private String industry;
            private String phone;
            private boolean check;

            public DataBean() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them: five strings, then
             * one byte for check. Changing one side without the other shifts every later value.
             */
            protected DataBean(Parcel in) {
                discoveryClewId = in.readString();
                companyName = in.readString();
                registrationDate = in.readString();
                industry = in.readString();
                phone = in.readString();
                // The flag travels as a byte, and any non-zero byte reads as true, which matches
                // the 1 or 0 that writeToParcel writes.
                check = in.readByte() != 0;
            }

            /**
             * Parcelable needs a public static field named CREATOR; Android uses it to rebuild
             * single DataBean objects and arrays of them from a Parcel.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(discoveryClewId);
                dest.writeString(companyName);
                dest.writeString(registrationDate);
                dest.writeString(industry);
                dest.writeString(phone);
                dest.writeByte((byte) (check ? 1 : 0));
            }

            public String getDiscoveryClewId() {
                return discoveryClewId;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getRegistrationDate() {
                return registrationDate;
            }

            public String getIndustry() {
                return industry;
            }

            public String getPhone() {
                return phone;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * Only the client changes this flag. The selection survives parceling because
             * writeToParcel includes it.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
