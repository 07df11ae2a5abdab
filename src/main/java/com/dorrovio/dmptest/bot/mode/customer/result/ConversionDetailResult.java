/*
 * Wraps a server reply as a success flag, an error code and message, and one nested detail record,
 * and lets the whole reply travel between Android components inside a Parcel. The outer
 * writeToParcel writes its flag as a byte, then its two strings, then hands the nested record to
 * writeParcelable, which calls the record's own writeToParcel. The protected constructors read
 * those values back in exactly the same order, and each CREATOR is the entry point Parcel uses to
 * call them. The order of writes and reads must match field for field in both classes, or every
 * value after the first mismatch is misread.
 */
package com.dorrovio.dmptest.bot.mode.customer.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConversionDetailResult implements Parcelable {

    /**
     * Parcel has no boolean primitive here, so this travels as one byte: 1 for true, 0 for false.
     */
    private boolean status;
    private String errorcode;
    private String errormsg;
    /**
     * May be null; writeParcelable and readParcelable carry a null through as null.
     */
    private ResponseBean response;

    /**
     * Reads in the same order writeToParcel writes: byte, string, string, nested record. A field
     * added to one method must be added at the same position in the other.
     */
    protected ConversionDetailResult(Parcel in) {
        // Any nonzero byte counts as true, so a written 1 reads back as true and 0 as false.
        status = in.readByte() != 0;
        errorcode = in.readString();
        errormsg = in.readString();
        // The class loader lets the Parcel find ResponseBean and its CREATOR when it rebuilds the
        // nested record.
        response = in.readParcelable(ResponseBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(errorcode);
        dest.writeString(errormsg);
        // Writes the nested record's class name and then its contents, so the reader can rebuild
        // it without knowing the type in advance.
        dest.writeParcelable(response, flags);
    }

    @Override
    public int describeContents() {
        // Zero says no file descriptors are written, which holds because every field is a string,
        // boolean or nested record of the same kind.
        return 0;
    }

    /**
     * Parcel and Intent extras look up this public static field by name to rebuild instances, so
     * it must keep the name CREATOR.
     */
    public static final Creator<ConversionDetailResult> CREATOR = new Creator<ConversionDetailResult>() {
        @Override
        public ConversionDetailResult createFromParcel(Parcel in) {
            return new ConversionDetailResult(in);
        }

        @Override
        public ConversionDetailResult[] newArray(int size) {
            // Returns an array of nulls of the requested size; Parcel fills it when it reads
            // arrays of this type.
            return new ConversionDetailResult[size];
        }
    };

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Holds the detail fields of one task, parcelled as 24 strings, one boolean byte, two more
     * strings and a string list, in that order. Counts, rates and deductions are all strings, so
     * callers must parse them before doing any arithmetic.
     */
    public static class ResponseBean implements Parcelable {

        private String taskId;
        private String name;
        private String taskStatus;
        private String taskStatusName;
        private String crowdType;
        private String crowdTypeName;
        private String upperLimit;
        private String custOriginId;
        private String custOrigin;
        private String custTypeId;
        private String custType;
        private String followStateId;
        private String followState;
        private String charger;
        private String chargerId;
        private String effectiveDevCount;
        private String dupDevCount;
        private String expectedGuestCount;
        private String completedDevCount;
        private String successCount;
        private String convertRate;
        private String taskProgress;
        private String actualDeductions;
        private String estimatedDeductions;
        /**
         * The only boolean field; it is written as a byte between estimatedDeductions and
         * createTime.
         */
        private boolean repeatTrans;
        private String createTime;
        private String updateTime;
        /**
         * May be null; writeStringList and createStringArrayList carry a null list through as
         * null.
         */
        private List<String> crowdIds;

        /**
         * Must mirror writeToParcel line for line; for example, reading repeatTrans one step
         * earlier would turn the byte into part of a string read and shift every later field.
         */
        protected ResponseBean(Parcel in) {
            taskId = in.readString();
            name = in.readString();
            taskStatus = in.readString();
            taskStatusName = in.readString();
            crowdType = in.readString();
            crowdTypeName = in.readString();
            upperLimit = in.readString();
            custOriginId = in.readString();
            custOrigin = in.readString();
            custTypeId = in.readString();
            custType = in.readString();
            followStateId = in.readString();
            followState = in.readString();
            charger = in.readString();
            chargerId = in.readString();
            effectiveDevCount = in.readString();
            dupDevCount = in.readString();
            expectedGuestCount = in.readString();
            completedDevCount = in.readString();
            successCount = in.readString();
            convertRate = in.readString();
            taskProgress = in.readString();
            actualDeductions = in.readString();
            estimatedDeductions = in.readString();
            // Reads the byte written for repeatTrans; nonzero becomes true.
            repeatTrans = in.readByte() != 0;
            createTime = in.readString();
            updateTime = in.readString();
            // Builds a new ArrayList of the strings that writeStringList wrote, or null if a null
            // list was written.
            crowdIds = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(taskId);
            dest.writeString(name);
            dest.writeString(taskStatus);
            dest.writeString(taskStatusName);
            dest.writeString(crowdType);
            dest.writeString(crowdTypeName);
            dest.writeString(upperLimit);
            dest.writeString(custOriginId);
            dest.writeString(custOrigin);
            dest.writeString(custTypeId);
            dest.writeString(custType);
            dest.writeString(followStateId);
            dest.writeString(followState);
            dest.writeString(charger);
            dest.writeString(chargerId);
            dest.writeString(effectiveDevCount);
            dest.writeString(dupDevCount);
            dest.writeString(expectedGuestCount);
            dest.writeString(completedDevCount);
            dest.writeString(successCount);
            dest.writeString(convertRate);
            dest.writeString(taskProgress);
            dest.writeString(actualDeductions);
            dest.writeString(estimatedDeductions);
            // Same encoding as the outer status flag: 1 for true, 0 for false.
            dest.writeByte((byte) (repeatTrans ? 1 : 0));
            dest.writeString(createTime);
            dest.writeString(updateTime);
            // Writes the list's length and then each string, so an empty list reads back as an
            // empty list and not as null.
            dest.writeStringList(crowdIds);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used when the outer constructor calls readParcelable, and for any direct parcelling of
         * this record.
         */
        public static final Creator<ResponseBean> CREATOR = new Creator<ResponseBean>() {
            @Override
            public ResponseBean createFromParcel(Parcel in) {
                return new ResponseBean(in);
            }

            @Override
            public ResponseBean[] newArray(int size) {
                return new ResponseBean[size];
            }
        };

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getTaskStatusName() {
            return taskStatusName;
        }

        public void setTaskStatusName(String taskStatusName) {
            this.taskStatusName = taskStatusName;
        }

        public String getCrowdType() {
            return crowdType;
        }

        public void setCrowdType(String crowdType) {
            this.crowdType = crowdType;
        }

        public String getCrowdTypeName() {
            return crowdTypeName;
        }

        public void setCrowdTypeName(String crowdTypeName) {
            this.crowdTypeName = crowdTypeName;
        }

        public String getUpperLimit() {
            return upperLimit;
        }

        public void setUpperLimit(String upperLimit) {
            this.upperLimit = upperLimit;
        }

        public String getCustOriginId() {
            return custOriginId;
        }

        public void setCustOriginId(String custOriginId) {
            this.custOriginId = custOriginId;
        }

        public String getCustOrigin() {
            return custOrigin;
        }

        public void setCustOrigin(String custOrigin) {
            this.custOrigin = custOrigin;
        }

        public String getCustTypeId() {
            return custTypeId;
        }

        public void setCustTypeId(String custTypeId) {
            this.custTypeId = custTypeId;
        }

        public String getCustType() {
            return custType;
        }

        public void setCustType(String custType) {
            this.custType = custType;
        }

        public String getFollowStateId() {
            return followStateId;
        }

        public void setFollowStateId(String followStateId) {
            this.followStateId = followStateId;
        }

        public String getFollowState() {
            return followState;
        }

        public void setFollowState(String followState) {
            this.followState = followState;
        }

        public String getCharger() {
            return charger;
        }

        public void setCharger(String charger) {
            this.charger = charger;
        }

        public String getChargerId() {
            return chargerId;
        }

        public void setChargerId(String chargerId) {
            this.chargerId = chargerId;
        }

        public String getEffectiveDevCount() {
            return effectiveDevCount;
        }

        public void setEffectiveDevCount(String effectiveDevCount) {
            this.effectiveDevCount = effectiveDevCount;
        }

        public String getDupDevCount() {
            return dupDevCount;
        }

        public void setDupDevCount(String dupDevCount) {
            this.dupDevCount = dupDevCount;
        }

        public String getExpectedGuestCount() {
            return expectedGuestCount;
        }

        public void setExpectedGuestCount(String expectedGuestCount) {
            this.expectedGuestCount = expectedGuestCount;
        }

        public String getCompletedDevCount() {
            return completedDevCount;
        }

        public void setCompletedDevCount(String completedDevCount) {
            this.completedDevCount = completedDevCount;
        }

        public String getSuccessCount() {
            return successCount;
        }

        public void setSuccessCount(String successCount) {
            this.successCount = successCount;
        }

        public String getConvertRate() {
            return convertRate;
        }

        public void setConvertRate(String convertRate) {
            this.convertRate = convertRate;
        }

        public String getTaskProgress() {
            return taskProgress;
        }

        public void setTaskProgress(String taskProgress) {
            this.taskProgress = taskProgress;
        }

        public String getActualDeductions() {
            return actualDeductions;
        }

        public void setActualDeductions(String actualDeductions) {
            this.actualDeductions = actualDeductions;
        }

        public String getEstimatedDeductions() {
            return estimatedDeductions;
        }

        public void setEstimatedDeductions(String estimatedDeductions) {
            this.estimatedDeductions = estimatedDeductions;
        }

        public boolean isRepeatTrans() {
            return repeatTrans;
        }

        public void setRepeatTrans(boolean repeatTrans) {
            this.repeatTrans = repeatTrans;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Returns the stored list itself, so changes the caller makes to it show up in this
         * record.
         */
        public List<String> getCrowdIds() {
            return crowdIds;
        }

        public void setCrowdIds(List<String> crowdIds) {
            this.crowdIds = crowdIds;
        }
    }
}
