/*
 * Wraps an array of bucket entries, each an id and a type code, as a fixed-size list backed by
 * that array.
 */
package com.zenribex.dmcsdk.model;

import java.util.Arrays;
import java.util.List;

public class DMRecycleBinBucketInfos {


    public List<Info>  bucketInfos;

    public  DMRecycleBinBucketInfos(Info[] info){
        bucketInfos = Arrays.asList(info);
    }

    public class Info{
        public int bucketId;
        public int type;
    }
}
