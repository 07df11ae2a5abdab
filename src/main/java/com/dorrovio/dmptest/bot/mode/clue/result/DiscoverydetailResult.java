/*
 * Data holder for a company-detail response: a status flag, an error code and message, and a
 * nested ResponseBean with ten string fields that describe the company. Only the nested record is
 * exposed, through getResponse; the status and error fields have no getters.
 */
package com.dorrovio.dmptest.bot.mode.clue.result;

/**
 * Result of a discovered company's detail.
 */
public class DiscoverydetailResult {
    private boolean status;
    private String errorcode;
    private String errormsg;
    /**
     * Nothing in this class assigns it, so it is null unless filled from outside; check it before
     * reading company fields.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    /**
     * Every value, registrationDate included, is kept as the raw string received; nothing here
     * parses or formats it.
     */
    public static class ResponseBean {
        private String companyName;
        private String industry;
        private String companyType;
        private String registrationDate;
        private String legalPerson;
        private String businessScope;
        private String mainProduct;
        private String officialWebsite;
        private String registeredAddress;
        private String enterpriseIntroduction;

        public String getCompanyName() {
            return companyName;
        }

        public String getIndustry() {
            return industry;
        }

        public String getCompanyType() {
            return companyType;
        }

        public String getRegistrationDate() {
            return registrationDate;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public String getBusinessScope() {
            return businessScope;
        }

        public String getMainProduct() {
            return mainProduct;
        }

        public String getOfficialWebsite() {
            return officialWebsite;
        }

        public String getRegisteredAddress() {
            return registeredAddress;
        }

        public String getEnterpriseIntroduction() {
            return enterpriseIntroduction;
        }
    }
}
