/*
 * Holds a reverse geocoding reply as nested lists: each result has address components, and each
 * component pairs a long name with its type tags, so a caller picks a component by its tags.
 */
package com.evmero.hband.httputil.bean;

import java.util.List;

/**
 * A reverse geocoding reply.
 */
public class TGoogleAddressResult {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private List<AddressComponentsBean> address_components;

        public List<AddressComponentsBean> getAddress_components() {
            return address_components;
        }

        /**
         * Snake-case field names keep the reply's own key spelling, as no SerializedName renames
         * them.
         */
        public static class AddressComponentsBean {
            private String long_name;
            private List<String> types;

            public String getLong_name() {
                return long_name;
            }

            public List<String> getTypes() {
                return types;
            }
        }
    }
}
