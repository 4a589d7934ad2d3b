/*
 * Holds a parsed description of a dynamic screen as a serializable tree of plain getters and
 * setters. The top level keeps a list of Body entries and a function string. Each Body pairs one
 * Content with a list of integer protocol ids, and each Content holds brand and card lists of
 * Element plus one Report. Element is the leaf: a widget type, name and data-point tags, display
 * text and value, a hide flag, a notice string and integer, an image description and a list of
 * Parameter. Body, Content, Report and Element are inner, not static, classes, so each instance is
 * built through an enclosing UIDynamicEnity, and serializing one also writes that enclosing
 * object.
 */
package com.dalranix.second.menred.entity.ui;

import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.widget.ui_dynamic.DynamicView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UIDynamicEnity implements Serializable {

    private List<Body> body;
    private String function;


    public List<Body> getBody() {
        return body;
    }

    public void setBody(List<Body> body) {
        this.body = body;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public class Body implements Serializable {

        private Content content;
        private List<Integer> protocolid;


        public Content getContent() {
            return content;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public List<Integer> getProtocolid() {
            return protocolid;
        }

        public void setProtocolid(List<Integer> protocolid) {
            this.protocolid = protocolid;
        }
    }

    public class Content implements Serializable {

        private List<Element> brand;
        private List<Element> card;
        private Report report;

        public List<Element> getCard() {
            return card;
        }

        public void setCard(List<Element> card) {
            this.card = card;
        }

        public List<Element> getBrand() {
            return brand;
        }

        public void setBrand(List<Element> brand) {
            this.brand = brand;
        }

        public Report getReport() {
            return report;
        }

        public void setReport(Report report) {
            this.report = report;
        }
    }

    public class Report implements Serializable {
        /**
         * The two values the type field's note lists; nothing in this class checks type against
         * them.
         */
        public static final String url = "url";
        public static final String local = "local";
        private String type; //url local
        private String value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    public class Element implements Serializable {


        private String type;
        private List<String> nametag;
        private String name;
        private List<String> dptag;
        private String hide;
        private String dpText; //显示数据点
        private String dpValue; //更新显示的值
        private String notice;//更新显示值
        /**
         * Unlike the other fields, this starts as an empty list, so getModeParameList is non-null
         * until setModeParameList is given null.
         */
        List<Parameter> modeParameList = new ArrayList<>();
        private String image_desc;

        /**
         * A plain int, so an element that was never given a value reads 0 rather than null.
         */
        private int noticeValue;//最大最小范围


        /**
         * Converts the stored string to a DynamicView.ViewType by exact, case-sensitive constant
         * name. A null type, or a name with no matching constant, makes valueOf throw, and that is
         * turned into null, so callers must handle null. For example, a stored type of "FOO" with
         * no constant FOO returns null.
         */
        public DynamicView.ViewType getType() {
            try {
                return DynamicView.ViewType.valueOf(type);
            } catch (Exception e) {
                return null;
            }
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getNametag() {
            return nametag;
        }

        public void setNametag(List<String> nametag) {
            this.nametag = nametag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getDptag() {
            return dptag;
        }

        public void setDptag(List<String> dptag) {
            this.dptag = dptag;
        }

        public String getHide() {
            return hide;
        }

        public void setHide(String hide) {
            this.hide = hide;
        }

        public String getDpText() {
            return dpText;
        }

        public void setDpText(String dpText) {
            this.dpText = dpText;
        }

        public String getDpValue() {
            return dpValue;
        }

        public void setDpValue(String dpValue) {
            this.dpValue = dpValue;
        }

        public List<Parameter> getModeParameList() {
            return modeParameList;
        }

        public void setModeParameList(List<Parameter> modeParameList) {
            this.modeParameList = modeParameList;
        }

        public int getNoticeValue() {
            return noticeValue;
        }

        public void setNoticeValue(int noticeValue) {
            this.noticeValue = noticeValue;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getImage_desc() {
            return image_desc;
        }

        public void setImage_desc(String image_desc) {
            this.image_desc = image_desc;
        }
    }


}
