/*
 * Maps the device's video record query reply: Data holds the search results, and each result's
 * Records is a list of integer lists.
 */
package com.ml.yunmonitord.model;

import java.util.List;

/**
 * The device's reply to frmVideoRecordsQuery. Each record is [type, start, stop], in epoch seconds.
 */
public class FindFileByTranDateBean {
    private int Result;
    private DataBean Data;

    public int getResult() {
        return Result;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private List<SearchResultsBean> SearchResults;

        public List<SearchResultsBean> getSearchResults() {
            return SearchResults;
        }

        public static class SearchResultsBean {
            private List<List<Integer>> Records;

            /**
             * Each inner list is read as [type, start, stop]; any field that was never filled
             * stays null, so callers check before iterating.
             */
            public List<List<Integer>> getRecords() {
                return Records;
            }
        }
    }
}
