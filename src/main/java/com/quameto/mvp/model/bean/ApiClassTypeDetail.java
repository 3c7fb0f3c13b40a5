/*
 * Plain data holder for a class-type detail: ApiClassTypeDetail binds ApiBase to ClassTypeDetail,
 * which holds an info block and an other block. Info keeps prices, class hours, tags and flags
 * mostly as strings, and nests three records: share text and link, activity details and a jxinfo
 * record. No type here has methods or logic, so every value is exactly what was assigned to the
 * public fields.
 */
package com.quameto.mvp.model.bean;

import com.quameto.bean.api.ApiBase;

import java.util.List;

public class ApiClassTypeDetail extends ApiBase<ApiClassTypeDetail.ClassTypeDetail> {

    /**
     * Non-static inner class, so each ClassTypeDetail belongs to an enclosing ApiClassTypeDetail
     * instance, just as InfoEntity and OtherEntity belong to a ClassTypeDetail.
     */
    public class ClassTypeDetail {
        public InfoEntity info;
        public OtherEntity other;

        public class InfoEntity {
            public String jiesong;
            public String licensefee;
            public String licensetype;       //驾照类型
            public String ctdk2;
            public String ctdk3;
            public String shctime;
            public String cartype;           //车辆品牌
            public String freevip;
            public String naben;
            public String mnfeek2;           //模拟考试价格
            public String mnfeek3;
            public String tags;
            public String name;
            public String youhuiprice;
            public String normalprice;
            public String diffprice;
            public String originalprice;
            public String classtimk2;       //科二课时
            public String classtimk3;       //科三课时
            public String remarks;


            public String bkfeek2;           //补考价格
            public String bkfeek4;
            public String bkfeek1;
            public String bkfeek3;
            public String infoid;
            /**
             * The only primitive in InfoEntity: it reads false when never set, while the unset
             * String fields stay null.
             */
            public boolean isyouhui;
            public ShareInfoEntity shareinfo;
            public ActivityInfoEntity activity;
            public JxinfoEntity jxinfo;

            public class ShareInfoEntity {
                public String sharetxt;
                public String sharetitle;
                public String shareurl;
            }

            public class ActivityInfoEntity {
                public String imageurl;
                public String prizename;
                /**
                 * The counts and type are ints, so an unset value reads as 0, not null; the prices
                 * next to them are strings.
                 */
                public int totalcount;
                public String normalprice;
                public int currentcount;
                public int type;
                public String activityprice;
                public String diffprice;
                public String showtime;
                public List<String> tags;
            }

            public class JxinfoEntity {

                /**驾校id */
                public String jxid;

                /**联系电话 */
                public String phone;

                /**驾校名称*/
                public String name;

                public List<String> tels;
            }

        }

        /**
         * Declares no fields, so an instance carries no data.
         */
        public class OtherEntity {

        }
    }

}
