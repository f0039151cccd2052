/*
 * Listens on the thumbnail generator queue, turns each JSON delivery into a ResizeImageMsg, and
 * resizes the listed images on a worker pool. A worker reads each image's properties and drops
 * images with a blank size. It scales each remaining image to fit inside the preferred box,
 * keeping the aspect ratio, and passes the paths and sizes to the resize handler. If any result
 * lacks a modification time, the message is republished to the retry queue with a 30-second
 * expiration, and the original is acked. Bodies that cannot be read, and other failures, are
 * settled without requeue.
 */
package com.ericsson.workflow.webservice.imagemagick.message;

import com.ericsson.cms.neptune.rabbitmq.service.MessageQueueService;
import com.ericsson.workflow.webservice.imagemagick.messagehandlers.GetMultipleImagesPropertiesMessageHandler;
import com.ericsson.workflow.webservice.imagemagick.messagehandlers.ResizeMultipleImagesMessageHandler;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ThumbnailGeneratorConsumer {
	private static final Logger logger = Logger.getLogger(ThumbnailGeneratorConsumer.class);
	public static final String THUMBNAIL_GENERATOR_QUEUE = "cms.queue.thumbnail.generator";
	public static final String THUMBNAIL_GENERATOR_EXCHANGE = "cms.exchange.thumbnail.generator";
	public static final String THUMBNAIL_GENERATOR_QUEUE_RETRY = "cms.queue.thumbnail.generator.retry";

	private static final int RETRY_MAX_COUNT = 5;
	/**
	 * Used as the per-message expiration in milliseconds, which AMQP properties take as a string.
	 */
	private static final String RETRY_INTERVAL = "30000";
	private static final int DEFAULT_WAIT_FOR_CONFIRM_MS = 30000;

	private MessageQueueService messageQueueService;

	private ResizeMultipleImagesMessageHandler resizeImagesHandler = new ResizeMultipleImagesMessageHandler();

	private GetMultipleImagesPropertiesMessageHandler imagesPropertiesHandler = new GetMultipleImagesPropertiesMessageHandler();

	private ObjectMapper objectMapper = new ObjectMapper();

	private ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

	public ThumbnailGeneratorConsumer() {

	}

	public ThumbnailGeneratorConsumer(MessageQueueService messageQueueService) {
		this.messageQueueService = messageQueueService;
	}

	/**
	 * Needs the one-argument constructor first, because messageQueueService is dereferenced here.
	 * basicConsume only registers the callback and returns, and deliveries arrive later on the
	 * client's threads. Setup failures are rethrown as RuntimeException.
	 */
	public void receiveThumbnailGeneratorRequest() {
		logger.info("ThumbnailGeneratorConsumer start to listen resize image message......");
		// Manual acknowledgement: every delivery must be settled by an ack, nack or reject below,
		// or the prefetch limit stalls the consumer.
		boolean autoAck = false;
		Channel channel = messageQueueService.getChannel(true);
		try {
			// With a prefetch of one, the broker holds back the next delivery until a worker
			// settles the current one. The pool therefore handles one message at a time on this
			// channel.
			channel.basicQos(1);
			channel.basicConsume(THUMBNAIL_GENERATOR_QUEUE, autoAck, "ThumbnailGeneratorConsumerTag",
					new DefaultConsumer(channel) {
						@Override
						public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties,
								byte[] body) throws IOException {
							ResizeImageMsg resizeImageMsg;
							try {
								resizeImageMsg = objectMapper.readValue(body, ResizeImageMsg.class);
							} catch (IOException e) {
								// A body that is not a resize message is dropped, like a message that fails.
								logger.error("fail to read the resize image message", e);
								nackMessage(channel, envelope.getDeliveryTag());
								return;
							}
							// Parsing stays on the delivery thread so that a bad body is settled
							// at once. The resize work runs on the pool, and the worker settles
							// the delivery itself.
							executorService.execute(() -> handleResizeImages(resizeImageMsg, envelope, properties, channel));
						}
					});
		} catch (Exception e) {
			logger.error("fail to consume the resize image message", e);
			throw new RuntimeException(e);
		}
	}

	private void handleResizeImages(ResizeImageMsg resizeImageMsg, Envelope envelope, AMQP.BasicProperties properties, Channel channel) {
		String resizeImageMsgStr = objToString(resizeImageMsg);
		Long deliveryTag = envelope.getDeliveryTag();
		logger.info("start to handle properties: {" + properties + "}, message payload: {"
				+ resizeImageMsgStr + "}");
		try {
			// This call can remove entries from the message's map, so a later republish carries
			// only the images whose properties were read.
			List<Map<String, String>> imagesProperties = getImagesProperties(resizeImageMsg);
			List<Map<String, String>> resizeResult = new ArrayList<>(0);
			// When no image is readable, resizeResult stays empty and the loop finds nothing to
			// retry, so the message is acked.
			if(!imagesProperties.isEmpty()){
				determineThumbnailHeightAndWidth(resizeImageMsg, imagesProperties);
				resizeResult = resizeImagesHandler.resizeImages(getResizeParams(resizeImageMsg, imagesProperties));
			}

			Iterator<Map<String, String>> iterator = resizeResult.iterator();
			while(iterator.hasNext()) {
				Map<String, String> result = iterator.next();
				// A result without imageLastModifyTime counts as a failure. A single failure
				// republishes the whole message, including images that already succeeded.
				if(!result.containsKey("imageLastModifyTime")) {
					retryToPublish(channel, deliveryTag, properties, resizeImageMsg, resizeImageMsgStr);
					return;
				}

			}
			logger.info("Handle message successful.");
			ackMessage(channel, deliveryTag);
		} catch (Exception e) {
			logger.error("fail to handle  :" + resizeImageMsgStr, e);
			try {
				channel.basicReject(deliveryTag, false);
			} catch (Exception e2) {
				logger.error("fail to reject :" + resizeImageMsgStr, e2);
			}
		}
	}

	protected void retryToPublish(Channel channel, long deliveryTag, AMQP.BasicProperties properties, ResizeImageMsg resizeImageMsg, String resizeImageMsgStr) {
		try {
			Long retryCount = getRetryCount(properties);

			logger.info("start to republish message[" + resizeImageMsgStr + "], retryCount=" + retryCount);

			// Example: an x-death count of 4 republishes the message, while a count of 5 is only
			// logged. A message that was never dead-lettered counts as 0.
			if (retryCount < RETRY_MAX_COUNT) {
				// The original headers are copied so the broker's x-death history travels with the
				// republished copy. The expiration lets the copy wait 30000 ms in the retry queue.
				AMQP.BasicProperties props = new AMQP.BasicProperties().builder()
						.headers(properties.getHeaders()).expiration(RETRY_INTERVAL).build();
				boolean result = sendWithSyncConfirm(channel, THUMBNAIL_GENERATOR_EXCHANGE, THUMBNAIL_GENERATOR_QUEUE_RETRY, resizeImageMsg, props);
				if(!result) {
					logger.error("Failed to republish the resize message[" + resizeImageMsgStr + "]");
				}
			} else {
				logger.error("fail to handle resize message[" + resizeImageMsgStr + "]"
						+ " after retry " + RETRY_MAX_COUNT + " times.");
			}
		} catch (Exception exception) {
			logger.error("Cannot republish the resize message ["
					+ resizeImageMsgStr + "]", exception);
		}
		// The original is acked in every branch, including a failed republish, an exception and
		// the retry limit, so the broker does not redeliver it.
		ackMessage(channel, deliveryTag);
	}

	/**
	 * Returns the count from the first x-death entry. It returns 0 when there are no headers, no
	 * x-death header or an empty list.
	 */
	protected Long getRetryCount(AMQP.BasicProperties properties) {
		Long retryCount = 0L;
		Map<String, Object> headers = properties.getHeaders();
		// the broker records dead-lettering history in the "x-death" header
		if (headers != null && headers.containsKey("x-death")) {
			List<Map<String, Object>> deaths = (List<Map<String, Object>>) headers.get("x-death");
			if (deaths.size() > 0) {
				Map<String, Object> death = deaths.get(0);
				// A value that is not a Long throws ClassCastException, which retryToPublish
				// catches and logs before acking.
				retryCount = (Long) death.get("count");
			}
		}
		return retryCount;
	}

	/**
	 * Puts the channel in publisher-confirm mode, publishes the message as JSON and waits up to 30
	 * seconds. It returns false when the broker nacks, or when the wait times out because
	 * TimeoutException is caught. Other failures are rethrown to retryToPublish.
	 */
	private boolean sendWithSyncConfirm(Channel channel, String exchange, String routingKey, Object message, AMQP.BasicProperties props) {
		long startTime = System.currentTimeMillis();
		logger.debug("Message deliverying with sync confirm ... to exchange: " + exchange);
		logger.debug("Send message waiting for confirmMilli: " + DEFAULT_WAIT_FOR_CONFIRM_MS);
		boolean result = false;
		try {
			channel.confirmSelect();
			channel.basicPublish(exchange, routingKey, props, objectMapper.writeValueAsBytes(message));
			result = channel.waitForConfirms(DEFAULT_WAIT_FOR_CONFIRM_MS);
			logger.debug(String.format("The cost times of deliver with sync confirm is %d and result is %b", (System.currentTimeMillis() - startTime), result));
		} catch (Exception e) {
			if (e instanceof TimeoutException) {
				logger.error("confirm republishing the resize message happens timeout",e);
			} else {
				logger.error("fail to confirm republishing the resize message happens",e);
				throw new RuntimeException(e);
			}
		}

		return result;
	}

	/**
	 * Sends every map key as an input path. It keeps only property maps with a non-blank imageSize
	 * and, as a side effect inside the filter, removes the message entry for each rejected map's
	 * inputImageFilePath.
	 */
	private List<Map<String, String>> getImagesProperties(ResizeImageMsg msg) {
		List<String> originImageUrls = new ArrayList<>(msg.getImageProps().keySet());
		List<Map<String, String>> imagesProperties = imagesPropertiesHandler.getImagesProperties(originImageUrls);
		return imagesProperties.stream().filter(m ->{
			if(StringUtils.isNotBlank(m.get("imageSize"))) {
				return true;
			} else {
				msg.getImageProps().remove(m.get("inputImageFilePath"));
				return false;
			}
		}).collect(Collectors.toList());
	}

	/**
	 * Overwrites imageWidth and imageHeight in place with the target size, and the int cast
	 * truncates. Example: an 800x400 image with a 200x200 preference gives a scale of 0.25, so the
	 * target is 200x100.
	 */
	private void determineThumbnailHeightAndWidth(ResizeImageMsg msg, List<Map<String, String>> imagesProperties) {
		for (Map<String, String> imageProperties : imagesProperties) {
			int imageWidth = Integer.parseInt(imageProperties.get("imageWidth"));
			int imageHeight = Integer.parseInt(imageProperties.get("imageHeight"));
			logger.debug("Checking: preferredHeight: +  " + msg.getPreferredHeight() + " preferredWidth: " + msg.getPreferredWidth() + " originalImageWidth: " + imageWidth + "originalImageHeight " + imageHeight);
			double scale = determineImageScale(imageWidth, imageHeight, msg.getPreferredWidth(), msg.getPreferredHeight());
			int actualWidth = (int) (scale * imageWidth);
			int actualHeight = (int) (scale * imageHeight);
			imageProperties.put("imageWidth", String.valueOf(actualWidth));
			imageProperties.put("imageHeight", String.valueOf(actualHeight));
			logger.debug("Checking: scale: " + scale + " actualWidth: " + actualWidth + " actualHeight: " + actualHeight);
		}
	}

	/**
	 * Pairs each property map with its ImageProps by inputImageFilePath and skips maps with no
	 * matching entry. The resize flag is passed as the string "true" or "false".
	 */
	private List<Map<String, String>> getResizeParams(ResizeImageMsg msg, List<Map<String, String>> imagesProperties) {
		List<Map<String, String>> imageParamList = new ArrayList<>();
		for (Map<String, String> imagesProperty : imagesProperties) {
			ResizeImageMsg.ImageProps props = msg.getImageProps().get(imagesProperty.get("inputImageFilePath"));
			if(props != null) {
				Map<String, String> imageParam = new HashMap<>(5);
				imageParam.put("inputImageFilePath",imagesProperty.get("inputImageFilePath"));
				imageParam.put("outputImageFilePath",props.getThumbnailPath());
				imageParam.put("resizeWidth",imagesProperty.get("imageWidth"));
				imageParam.put("resizeHeight",imagesProperty.get("imageHeight"));
				imageParam.put("forceResize", props.isForceResize()? "true":"false");
				imageParamList.add(imageParam);
			}

		}
		return imageParamList;

	}

	/**
	 * Takes the smaller ratio so that both sides fit the box. A ratio above 1 enlarges the image:
	 * 100x50 into 200x200 gives 2.0, which makes 200x100.
	 */
	private double determineImageScale(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
		double scaleX = (double) targetWidth / sourceWidth;
		double scaleY = (double) targetHeight / sourceHeight;
		logger.debug("Checking: scaleX: " + scaleX + " scaleY:" + scaleY);
		return Math.min(scaleX, scaleY);
	}
	

	/**
	 * Acknowledges only this delivery, not earlier ones. A failure is logged and not propagated.
	 */
	protected void ackMessage(Channel channel, Long deliverTag) {
		try {
			channel.basicAck(deliverTag, false);
		} catch (Exception exception) {
			logger.error("Failed to send ack to rabbitMQ: ", exception);
		}
	}
	/**
	 * Rejects only this delivery with requeue off, so the broker does not put it back on this
	 * queue.
	 */
	protected void nackMessage(Channel channel, Long deliverTag) {
		try {
			channel.basicNack(deliverTag, false, false);
		} catch (Exception e) {
			logger.error("Failed to send nack to rabbitMQ: ", e);
		}
	}
	/**
	 * Used only for log text, and it returns an empty string if serialization fails.
	 */
	private String objToString(Object o) {
		try {
			return objectMapper.writeValueAsString(o);
		} catch (JsonProcessingException e) {
			logger.error("convert obj to json failed", e);
		}
		return "";
	}
}
