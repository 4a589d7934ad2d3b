/*
 * A SAX handler that builds a DeviceConfiguration from nested xmlfile, protocol and datapoint
 * elements by copying each element's attributes into a bean. startDocument creates the
 * configuration, and startElement creates a bean per element, adding each protocol or datapoint to
 * the list open for its parent. endElement attaches a finished datapoint list to its protocol and
 * the protocol list to the xmlfile bean. endDocument stores the xmlfile bean, so
 * getDeviceConfiguration returns null before parsing and is complete only after endDocument.
 */
package com.dalranix.second.menred.util;

import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.database.DeviceConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXForHandler extends DefaultHandler {
    private static final String TAG = "SAXForHandler";
    DeviceConfiguration deviceConfiguration;
    DeviceConfiguration.XmlfileBean xmlfileBean = null;
    DeviceConfiguration.XmlfileBean.ProtocolBean protocolBean = null;
    List<DeviceConfiguration.XmlfileBean.ProtocolBean> protocolBeans = new ArrayList<>();
    /**
     * Holds the datapoints of the protocol being parsed. startElement replaces this list for each
     * protocol, so protocols never share one. A datapoint met before any protocol lands in the
     * initial list, which no protocol receives.
     */
    List<DatapointBean> datapointBeans = new ArrayList<>();
    DatapointBean datapointBean = null;

    public DeviceConfiguration getDeviceConfiguration() {
        return deviceConfiguration;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text content is ignored; all data comes from attributes.
        super.characters(ch, start, length);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        //设置xmlfile
        deviceConfiguration.setXmlfile(xmlfileBean);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Elements are matched by localName, which SAX fills in only with a namespace-aware
        // parser. Any other element is ignored.
        if (localName.equals("datapoint")) {
            datapointBean = null;
        } else if (localName.equals("protocol")) {
            // protocolBean still refers to the protocol closing here, because datapoint elements
            // never reassign it.
            protocolBean.setDatapoint(datapointBeans);
        } else if (localName.equals("xmlfile")) {
            xmlfileBean.setProtocol(protocolBeans);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        deviceConfiguration = new DeviceConfiguration();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Attribute names are case-sensitive, e.g. Opt and Topology. An absent attribute is stored
        // as null.
        if (localName.equals("datapoint")) {
            datapointBean = new DatapointBean();
            datapointBean.setLinkage(attributes.getValue("linkage"));
            datapointBean.setDplevel(attributes.getValue("dplevel"));
            datapointBean.setOpt(attributes.getValue("Opt"));
            datapointBean.setId(attributes.getValue("id"));
            datapointBean.setName(attributes.getValue("name"));
            datapointBean.setType(attributes.getValue("type"));
            datapointBean.setXrw(attributes.getValue("xrw"));
            datapointBean.setTag(attributes.getValue("tag"));
            datapointBean.setDesc(attributes.getValue("desc"));
            datapointBean.setNames(attributes.getValue("names"));
            datapointBean.setValues(attributes.getValue("values"));
            datapointBean.setGroupapp(attributes.getValue("groupapp"));
            datapointBean.setSubjection(attributes.getValue("subjection"));
            datapointBean.setMax(attributes.getValue("max"));
            datapointBean.setMin(attributes.getValue("min"));
            datapointBean.setStep(attributes.getValue("step"));
            datapointBean.setDecimal(attributes.getValue("decimal"));
            datapointBean.setUnit(attributes.getValue("unit"));
            datapointBean.setValiddp(attributes.getValue("validdp"));
            datapointBean.setValiddt(attributes.getValue("validdt"));
            datapointBeans.add(datapointBean);
        } else if (localName.equals("protocol")) {
            protocolBean = new DeviceConfiguration.XmlfileBean.ProtocolBean();
            // Fresh list per protocol; the previous list stays with the previous ProtocolBean,
            // which received it in endElement.
            datapointBeans = new ArrayList<>();
            protocolBean.setId(attributes.getValue("id"));
            protocolBean.setName(attributes.getValue("name"));
            protocolBean.setClassX(attributes.getValue("class"));
            protocolBean.setVer(attributes.getValue("ver"));
            protocolBean.setDesc(attributes.getValue("desc"));
            protocolBean.setInterfaceX(attributes.getValue("interface"));
            protocolBean.setFunction(attributes.getValue("function"));
            protocolBean.setFuncname(attributes.getValue("funcname"));
            protocolBean.setSubfunction(attributes.getValue("subfunction"));
            protocolBean.setTopology(attributes.getValue("Topology"));
            protocolBean.setMaster(attributes.getValue("master"));
            protocolBean.setSubmax(attributes.getValue("submax"));
            protocolBeans.add(protocolBean);
        } else if (localName.equals("xmlfile")) {
            xmlfileBean = new DeviceConfiguration.XmlfileBean();
            // Fresh protocol list for this xmlfile; it is attached to xmlfileBean when the xmlfile
            // end tag arrives.
            protocolBeans = new ArrayList<>();
            String ver = attributes.getValue("ver");
            String date = attributes.getValue("date");
            xmlfileBean.setDate(date);
            xmlfileBean.setVer(ver);
        }
    }
}
