/*
 * Builds the body for creating a linkage by reusing the update request's shape. The constructor
 * fills a LinkageBean and hands it to the parent. The nested bean types only narrow the parent's
 * types, so callers can build lists of them.
 */
package com.dalranix.second.menred.entity.request;

import java.util.List;

/**
 * A new linkage (no innerid), in the same shape as UpdateLinageRequest.
 */
public class CreateLinkageRequest extends UpdateLinageRequest {

    public CreateLinkageRequest(LinkageBean linkage) {
        super(linkage);
    }

    public static class LinkageBean extends UpdateLinageRequest.LinkageBean {
        /**
         * Fills every field through the inherited setters except innerid, which stays null; the
         * three lists are stored as passed, not copied.
         */
        public LinkageBean(String name, String projectid, String owner, int off, List<IfListBean> if_list,
                           List<ThenListBean> then_list, List<WhereListBean> where_list) {
            setName(name);
            setProjectid(projectid);
            setOwner(owner);
            setOff(off);
            setIf_list(if_list);
            setThen_list(then_list);
            setWhere_list(where_list);
        }

        /**
         * Adds no fields; its instances fit the parent's List<? extends IfListBean> field, and the
         * same holds for the two classes below.
         */
        public static class IfListBean extends UpdateLinageRequest.LinkageBean.IfListBean {
        }

        public static class ThenListBean extends UpdateLinageRequest.LinkageBean.ThenListBean {
        }

        public static class WhereListBean extends UpdateLinageRequest.LinkageBean.WhereListBean {
        }
    }
}
