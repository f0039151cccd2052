// Stand-in for the platform's RabbitMQ service: channels of the real amqp-client to the broker named by
// the system properties rabbitmq.host, rabbitmq.port, rabbitmq.username, rabbitmq.password (defaults
// 127.0.0.1, 5672, guest, guest). It declares the thumbnail generator's direct exchange, its queue
// (routing key = queue name) and the retry queue, which dead-letters expired messages back to the
// queue. The system property rabbitmq.retry.ttl (milliseconds) caps how long a message waits in the
// retry queue; unset, only the message's own expiration applies.
package com.ericsson.cms.neptune.rabbitmq.service;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class MessageQueueService {

    public static final String EXCHANGE = "cms.exchange.thumbnail.generator";
    public static final String QUEUE = "cms.queue.thumbnail.generator";
    public static final String RETRY_QUEUE = "cms.queue.thumbnail.generator.retry";

    private static final Logger logger = Logger.getLogger(MessageQueueService.class);

    private static MessageQueueService instance;

    private final ConnectionFactory factory = new ConnectionFactory();
    private Connection connection;
    private Channel channel;

    private MessageQueueService(boolean automaticRecovery) {
        factory.setHost(System.getProperty("rabbitmq.host", "127.0.0.1"));
        factory.setPort(Integer.getInteger("rabbitmq.port", 5672));
        factory.setUsername(System.getProperty("rabbitmq.username", "guest"));
        factory.setPassword(System.getProperty("rabbitmq.password", "guest"));
        factory.setAutomaticRecoveryEnabled(automaticRecovery);
    }

    public static synchronized MessageQueueService getInstance(boolean automaticRecovery) {
        if (instance == null) {
            instance = new MessageQueueService(automaticRecovery);
        }
        return instance;
    }

    /** A new channel when newChannel is true, else the shared one; the topology is declared on it. */
    public synchronized Channel getChannel(boolean newChannel) {
        try {
            if (connection == null || !connection.isOpen()) {
                connection = factory.newConnection("imagemagick");
                channel = null;
            }
            if (!newChannel && channel != null && channel.isOpen()) {
                return channel;
            }
            Channel created = connection.createChannel();
            declare(created);
            if (!newChannel) {
                channel = created;
            }
            return created;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot open a channel to RabbitMQ at " + factory.getHost() + ":" + factory.getPort(), e);
        }
    }

    private void declare(Channel ch) throws java.io.IOException {
        ch.exchangeDeclare(EXCHANGE, "direct", true);
        ch.queueDeclare(QUEUE, true, false, false, null);
        ch.queueBind(QUEUE, EXCHANGE, QUEUE);
        Map<String, Object> retryArgs = new HashMap<String, Object>();
        retryArgs.put("x-dead-letter-exchange", EXCHANGE);
        retryArgs.put("x-dead-letter-routing-key", QUEUE);
        Long ttl = Long.getLong("rabbitmq.retry.ttl");
        if (ttl != null) {
            retryArgs.put("x-message-ttl", ttl);
        }
        ch.queueDeclare(RETRY_QUEUE, true, false, false, retryArgs);
        ch.queueBind(RETRY_QUEUE, EXCHANGE, RETRY_QUEUE);
        logger.debug("Declared " + EXCHANGE + " with " + QUEUE + " and " + RETRY_QUEUE + " " + retryArgs);
    }
}
