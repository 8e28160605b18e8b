/*
 * Public-field tree in which des holds Des entries, each with a Ses list of sda and stp strings.
 * Des and Ses are inner, non-static classes, so creating one needs an enclosing instance.
 */
package com.galdetia.easylinklibrary.model;

import java.util.List;

public class ShakeCurrentData {
    public List<Des> des;

    public class Des {
        public int btv;
        public String fwv;
        public String hwv;
        public List<Ses> ses;
        public String sn;
        public String stt;
        public String typ;

        public class Ses {
            public String sda;
            public String stp;
        }
    }
}
