/*
 * Nests the parsed configuration as a tree: the root holds one XmlfileBean, which holds a version,
 * a date and a list of ProtocolBean, each with its own list of DatapointBean. Lists are stored and
 * returned as given, so a caller that adds to a returned list changes the tree.
 */
package com.dalranix.second.menred.database;

import java.util.List;

/**
 * What SAXForHandler builds from the datapoint table: one xmlfile holding the protocols, each with
 * its datapoints. It is not stored by greenDAO.
 */
public class DeviceConfiguration {
    /**
     * Null until setXmlfile is called; getXmlfile does not create it.
     */
    private XmlfileBean xmlfile;

    public XmlfileBean getXmlfile() {
        return xmlfile;
    }

    public void setXmlfile(XmlfileBean xmlfile) {
        this.xmlfile = xmlfile;
    }

    /**
     * Of its fields only the protocol list has a getter; ver and date can be set but not read back
     * through this class.
     */
    public static class XmlfileBean {
        private String ver;
        private String date;
        /**
         * Null until setProtocol runs, so callers walking the tree must check it.
         */
        private List<ProtocolBean> protocol;

        public void setVer(String ver) {
            this.ver = ver;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<ProtocolBean> getProtocol() {
            return protocol;
        }

        public void setProtocol(List<ProtocolBean> protocol) {
            this.protocol = protocol;
        }

        /**
         * Only id and datapoint can be read back; the other eleven fields have setters alone.
         */
        public static class ProtocolBean {
            private String id;
            private String name;
            private String classX;
            private String ver;
            private String desc;
            private String interfaceX;
            private String function;
            private String funcname;
            private String subfunction;
            private String Topology;
            private String master;
            private String submax;
            /**
             * Null until set; getDatapoint returns the very list that was set, not a copy.
             */
            private List<DatapointBean> datapoint;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setClassX(String classX) {
                this.classX = classX;
            }

            public void setVer(String ver) {
                this.ver = ver;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setInterfaceX(String interfaceX) {
                this.interfaceX = interfaceX;
            }

            public void setFunction(String function) {
                this.function = function;
            }

            public void setFuncname(String funcname) {
                this.funcname = funcname;
            }

            public void setSubfunction(String subfunction) {
                this.subfunction = subfunction;
            }

            public void setTopology(String Topology) {
                this.Topology = Topology;
            }

            public void setMaster(String master) {
                this.master = master;
            }

            public void setSubmax(String submax) {
                this.submax = submax;
            }

            public List<DatapointBean> getDatapoint() {
                return datapoint;
            }

            public void setDatapoint(List<DatapointBean> datapoint) {
                this.datapoint = datapoint;
            }
        }
    }
}
