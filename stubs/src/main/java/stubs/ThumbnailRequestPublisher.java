// Stands in for the producer of thumbnail requests: publishes the JSON file given as argument to the
// thumbnail generator's exchange with the queue's routing key, through MessageQueueService.
package stubs;

import com.ericsson.cms.neptune.rabbitmq.service.MessageQueueService;
import com.rabbitmq.client.Channel;

import java.nio.file.Files;
import java.nio.file.Paths;

public class ThumbnailRequestPublisher {

    public static void main(String[] args) throws Exception {
        byte[] body = Files.readAllBytes(Paths.get(args[0]));
        Channel channel = MessageQueueService.getInstance(false).getChannel(true);
        channel.basicPublish(MessageQueueService.EXCHANGE, MessageQueueService.QUEUE, null, body);
        System.out.println("published " + args[0] + " to " + MessageQueueService.QUEUE);
        channel.getConnection().close();
    }
}
