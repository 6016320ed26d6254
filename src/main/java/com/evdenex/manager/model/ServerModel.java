/*
 * Serializable description of a server entry with method, ip, url, des and upload strings plus a
 * nested Author record. Every field is public, and both classes have a toString that prints all of
 * their fields.
 */
package com.evdenex.manager.model;

import java.io.Serializable;

public class ServerModel implements Serializable {

    private static final long serialVersionUID = -828322761336296999L;

    public String method;
    public String ip;
    public String url;
    public String des;
    public String upload;
    /**
     * ServerModel's toString embeds this object's own toString, or the text null when author is
     * unset.
     */
    public Author author;

    @Override
    public String toString() {
        return "ServerModel{" +
                "method='" + method + '\'' +
                ", ip='" + ip + '\'' +
                ", url='" + url + '\'' +
                ", des='" + des + '\'' +
                ", upload='" + upload + '\'' +
                ", author=" + author +
                '}';
    }

    /**
     * Author is a non-static inner class, so it holds a hidden reference to its ServerModel.
     * Serializing an Author also writes that outer object, which works because ServerModel is
     * Serializable.
     */
    public class Author implements Serializable{

        private static final long serialVersionUID = 2701611773813762723L;
        public String name ;
        public String fullname;
        public String github;
        public String address;
        public String qq;
        public String email;
        public String des;

        @Override
        public String toString() {
            return "Author{" +
                    "name='" + name + '\'' +
                    ", fullname='" + fullname + '\'' +
                    ", github='" + github + '\'' +
                    ", address='" + address + '\'' +
                    ", qq='" + qq + '\'' +
                    ", email='" + email + '\'' +
                    ", des='" + des + '\'' +
                    '}';
        }
    }
}
