/*
 * Resolves a host name for OkHttp and returns every address the system resolver gives, reordered
 * so that IPv4 addresses come before IPv6 ones.
 */
package com.android.yanghai.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class IPv4Dns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // A null host name is rejected here, so it never reaches the resolver.
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        } else {
            try {

                List<InetAddress> inetAddressList = new ArrayList<>();
                InetAddress[] inetAddresses = InetAddress.getAllByName(hostname);
                for (InetAddress address : inetAddresses) {
                    // ipv4こっちが先に、ipv6後に
                    if(address instanceof Inet4Address){
                        // Inserting at index 0 puts IPv4 first but reverses the IPv4 addresses
                        // among themselves: resolver output A1, A2, B6 becomes A2, A1, B6.
                        inetAddressList.add(0, address);
                    }else{
                        inetAddressList.add(address);
                    }
                }

                return inetAddressList;

            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour");
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    }
}
