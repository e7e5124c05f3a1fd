/*
 * Serializable holder for an issue type and a list of tickets, each with a ticket string and its
 * expires_in text. Getters and setters do no checks, and toString nests each Ticket's own toString
 * through the list.
 */
package com.minevo.xchat_android_core.auth.entity;

import java.io.Serializable;
import java.util.List;

public class TicketInfo implements Serializable {

    private String issue_type;

    private List<Ticket> tickets;

    public String getIssue_type() {
        return issue_type;
    }

    public void setIssue_type(String issue_type) {
        this.issue_type = issue_type;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;
    }

    @Override
    public String toString() {
        return "TicketInfo{" +
                "issue_type='" + issue_type + '\'' +
                ", tickets=" + tickets +
                '}';
    }

    /**
     * A non-static inner class, so each Ticket needs an enclosing TicketInfo to be created and
     * holds a hidden reference to it, which Java serialization writes along with the ticket.
     */
    public class Ticket implements Serializable{

        /**
         * Kept as text rather than a number, so any arithmetic on the expiry needs parsing first.
         */
        private String expires_in;
        private String ticket;

        public String getExpires_in() {
            return expires_in;
        }

        public void setExpires_in(String expires_in) {
            this.expires_in = expires_in;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        @Override
        public String toString() {
            return "Ticket{" +
                    "ticket='" + ticket + '\'' +
                    ", expires_in='" + expires_in + '\'' +
                    '}';
        }
    }
}
