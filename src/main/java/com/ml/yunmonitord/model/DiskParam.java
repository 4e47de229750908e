/*
 * Describes a device's disks. DataBean only nests HDInfoListBean, which keeps one disk's type
 * code, number, capacity and free space as ints set through setters, with no unit or range checks
 * here.
 */
package com.ml.yunmonitord.model;

/**
 * Disk information of a device.
 */
public class DiskParam {

    public static class DataBean {

        /**
         * One disk.
         */
        public static class HDInfoListBean {
            private int HDType;
            private int HDNo;
            private int capacity;
            private int freeSpace;

            public void setHDType(int HDType) {
                this.HDType = HDType;
            }

            public void setHDNo(int HDNo) {
                this.HDNo = HDNo;
            }

            public void setCapacity(int capacity) {
                this.capacity = capacity;
            }

            public void setFreeSpace(int freeSpace) {
                this.freeSpace = freeSpace;
            }
        }
    }
}
