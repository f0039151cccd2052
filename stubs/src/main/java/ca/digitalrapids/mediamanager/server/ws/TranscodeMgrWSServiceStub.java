// Stand-in for the Digital Rapids transcode manager's generated Axis2 client. Only the operations
// and types that the adaptor calls: getVersion, submitTranscodeTask, getTranscodeTask. Each one
// builds its SOAP payload with AXIOM, sends it with the ServiceClient to the endpoint, and reads the
// answer back into the nested types.
package ca.digitalrapids.mediamanager.server.ws;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;

public class TranscodeMgrWSServiceStub extends Stub {

    public static final String NS = "http://ws.server.mediamanager.digitalrapids.ca/";

    private static final OMFactory FACTORY = OMAbstractFactory.getOMFactory();
    private static final OMNamespace OM_NS = FACTORY.createOMNamespace(NS, "ns1");

    public TranscodeMgrWSServiceStub(String endpoint) throws AxisFault {
        _serviceClient = new ServiceClient();
        _serviceClient.getOptions().setTo(new EndpointReference(endpoint));
    }

    public GetVersionResponseE getVersion(GetVersionE request) throws AxisFault {
        OMElement answer = call("getVersion", FACTORY.createOMElement("getVersion", OM_NS));
        GetVersionResponse response = new GetVersionResponse();
        response.set_return(text(answer, "return"));
        GetVersionResponseE result = new GetVersionResponseE();
        result.setGetVersionResponse(response);
        return result;
    }

    public SubmitTranscodeTaskResponseE submitTranscodeTask(SubmitTranscodeTaskE request) throws AxisFault {
        TranscodeRequest tr = request.getSubmitTranscodeTask().getTranscodeRequest();
        OMElement op = FACTORY.createOMElement("submitTranscodeTask", OM_NS);
        OMElement req = add(op, "transcodeRequest", null);
        add(add(req, "project", null), "fullPath", tr.getProject().getFullPath());
        add(req, "priority", String.valueOf(tr.getPriority()));
        add(req, "splitProfileOption", tr.getSplitProfileOption().getValue());
        add(add(req, "transcodeDestination", null), "outputWriteDirectory",
                tr.getTranscodeDestination().getOutputWriteDirectory());
        OMElement clips = add(add(req, "transcodeSource", null), "clipList", null);
        for (Clip clip : tr.getTranscodeSource().getClipList().getClip()) {
            OMElement c = add(clips, "clip", null);
            for (AudioSource audio : clip.getAudioSource()) {
                add(add(add(c, "audioSource", null), "mediaFile", null), "file", audio.getMediaFile().getFile());
            }
            add(add(add(c, "videoSource", null), "mediaFile", null), "file",
                    clip.getVideoSource().getMediaFile().getFile());
        }
        // tagValues always goes out as an empty element here, whatever the request holds, because
        // this stub keeps no getter for it; an Axis2-generated client writes out the values set on
        // the request.
        add(req, "tagValues", null);
        if (tr.getSetRuntimeProperties() != null) {
            OMElement props = add(req, "setRuntimeProperties", null);
            for (Property p : tr.getSetRuntimeProperties().getProperty()) {
                OMElement e = add(props, "property", null);
                add(e, "propertyPath", p.getPropertyPath());
                add(e, "value", p.getValue());
            }
        }
        OMElement answer = call("submitTranscodeTask", op);
        SubmitTranscodeTaskResponse response = new SubmitTranscodeTaskResponse();
        response.setTranscodeTask(task(answer.getFirstChildWithName(new QName(NS, "transcodeTask"))));
        SubmitTranscodeTaskResponseE result = new SubmitTranscodeTaskResponseE();
        result.setSubmitTranscodeTaskResponse(response);
        return result;
    }

    public GetTranscodeTaskResponseE getTranscodeTask(GetTranscodeTaskE request) throws AxisFault {
        OMElement op = FACTORY.createOMElement("getTranscodeTask", OM_NS);
        add(op, "id", request.getGetTranscodeTask().getId());
        OMElement answer = call("getTranscodeTask", op);
        GetTranscodeTaskResponse response = new GetTranscodeTaskResponse();
        response.setTranscodeTask(task(answer.getFirstChildWithName(new QName(NS, "transcodeTask"))));
        GetTranscodeTaskResponseE result = new GetTranscodeTaskResponseE();
        result.setGetTranscodeTaskResponse(response);
        return result;
    }

    /** Sends the payload and returns the answer, read in full before the transport is released. */
    private OMElement call(String operation, OMElement payload) throws AxisFault {
        _serviceClient.getOptions().setAction("urn:" + operation);
        try {
            OMElement answer = _serviceClient.sendReceive(payload);
            answer.build();
            return answer;
        } finally {
            _serviceClient.cleanupTransport();
        }
    }

    private static TranscodeTask task(OMElement e) {
        if (e == null) {
            return null;
        }
        TranscodeTask task = new TranscodeTask();
        task.setId(text(e, "id"));
        task.setState(new TaskState(text(e, "state")));
        task.setProgress(Double.parseDouble(text(e, "progress")));
        task.setStatusDetail(text(e, "statusDetail"));
        OMElement files = e.getFirstChildWithName(new QName(NS, "outputFiles"));
        if (files != null) {
            List<MediaFile> list = new ArrayList<MediaFile>();
            for (Iterator<?> i = files.getChildrenWithName(new QName(NS, "outputFiles")); i.hasNext();) {
                MediaFile mf = new MediaFile();
                mf.setFile(text((OMElement) i.next(), "file"));
                list.add(mf);
            }
            OutputFiles_type0 outputFiles = new OutputFiles_type0();
            outputFiles.setOutputFiles(list.toArray(new MediaFile[0]));
            task.setOutputFiles(outputFiles);
        }
        return task;
    }

    private static OMElement add(OMElement parent, String name, String text) {
        OMElement e = FACTORY.createOMElement(name, OM_NS, parent);
        if (text != null) {
            e.setText(text);
        }
        return e;
    }

    private static String text(OMElement parent, String name) {
        OMElement e = parent.getFirstChildWithName(new QName(NS, name));
        return e == null ? null : e.getText();
    }

    public static class GetVersion {
    }

    public static class GetVersionE {
        private GetVersion getVersion;

        public void setGetVersion(GetVersion getVersion) {
            this.getVersion = getVersion;
        }
    }

    public static class GetVersionResponse {
        private String _return;

        public String get_return() {
            return _return;
        }

        public void set_return(String _return) {
            this._return = _return;
        }
    }

    public static class GetVersionResponseE {
        private GetVersionResponse getVersionResponse;

        public GetVersionResponse getGetVersionResponse() {
            return getVersionResponse;
        }

        public void setGetVersionResponse(GetVersionResponse getVersionResponse) {
            this.getVersionResponse = getVersionResponse;
        }
    }

    public static class SubmitTranscodeTask {
        private TranscodeRequest transcodeRequest;

        public TranscodeRequest getTranscodeRequest() {
            return transcodeRequest;
        }

        public void setTranscodeRequest(TranscodeRequest transcodeRequest) {
            this.transcodeRequest = transcodeRequest;
        }
    }

    public static class SubmitTranscodeTaskE {
        private SubmitTranscodeTask submitTranscodeTask;

        public SubmitTranscodeTask getSubmitTranscodeTask() {
            return submitTranscodeTask;
        }

        public void setSubmitTranscodeTask(SubmitTranscodeTask submitTranscodeTask) {
            this.submitTranscodeTask = submitTranscodeTask;
        }
    }

    public static class SubmitTranscodeTaskResponse {
        private TranscodeTask transcodeTask;

        public TranscodeTask getTranscodeTask() {
            return transcodeTask;
        }

        public void setTranscodeTask(TranscodeTask transcodeTask) {
            this.transcodeTask = transcodeTask;
        }
    }

    public static class SubmitTranscodeTaskResponseE {
        private SubmitTranscodeTaskResponse submitTranscodeTaskResponse;

        public SubmitTranscodeTaskResponse getSubmitTranscodeTaskResponse() {
            return submitTranscodeTaskResponse;
        }

        public void setSubmitTranscodeTaskResponse(SubmitTranscodeTaskResponse submitTranscodeTaskResponse) {
            this.submitTranscodeTaskResponse = submitTranscodeTaskResponse;
        }
    }

    public static class GetTranscodeTask {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class GetTranscodeTaskE {
        private GetTranscodeTask getTranscodeTask;

        public GetTranscodeTask getGetTranscodeTask() {
            return getTranscodeTask;
        }

        public void setGetTranscodeTask(GetTranscodeTask getTranscodeTask) {
            this.getTranscodeTask = getTranscodeTask;
        }
    }

    public static class GetTranscodeTaskResponse {
        private TranscodeTask transcodeTask;

        public TranscodeTask getTranscodeTask() {
            return transcodeTask;
        }

        public void setTranscodeTask(TranscodeTask transcodeTask) {
            this.transcodeTask = transcodeTask;
        }
    }

    public static class GetTranscodeTaskResponseE {
        private GetTranscodeTaskResponse getTranscodeTaskResponse;

        public GetTranscodeTaskResponse getGetTranscodeTaskResponse() {
            return getTranscodeTaskResponse;
        }

        public void setGetTranscodeTaskResponse(GetTranscodeTaskResponse getTranscodeTaskResponse) {
            this.getTranscodeTaskResponse = getTranscodeTaskResponse;
        }
    }

    public static class TranscodeRequest {
        private FileSnapshot project;
        private double priority;
        private SplitProfileOption splitProfileOption;
        private TranscodeDestination transcodeDestination;
        private TranscodeSource transcodeSource;
        private TagValues_type0 tagValues;
        private PropertiesSet setRuntimeProperties;

        public FileSnapshot getProject() {
            return project;
        }

        public void setProject(FileSnapshot project) {
            this.project = project;
        }

        public double getPriority() {
            return priority;
        }

        public void setPriority(double priority) {
            this.priority = priority;
        }

        public SplitProfileOption getSplitProfileOption() {
            return splitProfileOption;
        }

        public void setSplitProfileOption(SplitProfileOption splitProfileOption) {
            this.splitProfileOption = splitProfileOption;
        }

        public TranscodeDestination getTranscodeDestination() {
            return transcodeDestination;
        }

        public void setTranscodeDestination(TranscodeDestination transcodeDestination) {
            this.transcodeDestination = transcodeDestination;
        }

        public TranscodeSource getTranscodeSource() {
            return transcodeSource;
        }

        public void setTranscodeSource(TranscodeSource transcodeSource) {
            this.transcodeSource = transcodeSource;
        }

        public void setTagValues(TagValues_type0 tagValues) {
            this.tagValues = tagValues;
        }

        public PropertiesSet getSetRuntimeProperties() {
            return setRuntimeProperties;
        }

        public void setSetRuntimeProperties(PropertiesSet setRuntimeProperties) {
            this.setRuntimeProperties = setRuntimeProperties;
        }
    }

    public static class FileSnapshot {
        private String fullPath;

        public String getFullPath() {
            return fullPath;
        }

        public void setFullPath(String fullPath) {
            this.fullPath = fullPath;
        }
    }

    public static class SplitProfileOption {
        public static final SplitProfileOption NEVER = new SplitProfileOption("NEVER");

        private final String value;

        private SplitProfileOption(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    public static class TranscodeDestination {
        private String outputWriteDirectory;

        public String getOutputWriteDirectory() {
            return outputWriteDirectory;
        }

        public void setOutputWriteDirectory(String outputWriteDirectory) {
            this.outputWriteDirectory = outputWriteDirectory;
        }
    }

    public static class TranscodeSource {
        private ClipList clipList;

        public ClipList getClipList() {
            return clipList;
        }

        public void setClipList(ClipList clipList) {
            this.clipList = clipList;
        }
    }

    public static class ClipList {
        private Clip[] clip;

        public Clip[] getClip() {
            return clip;
        }

        public void setClip(Clip[] clip) {
            this.clip = clip;
        }
    }

    public static class Clip {
        private AudioSource[] audioSource;
        private VideoSource videoSource;

        public AudioSource[] getAudioSource() {
            return audioSource;
        }

        public void setAudioSource(AudioSource[] audioSource) {
            this.audioSource = audioSource;
        }

        public VideoSource getVideoSource() {
            return videoSource;
        }

        public void setVideoSource(VideoSource videoSource) {
            this.videoSource = videoSource;
        }
    }

    public static class AudioSource {
        private MediaFile mediaFile;

        public MediaFile getMediaFile() {
            return mediaFile;
        }

        public void setMediaFile(MediaFile mediaFile) {
            this.mediaFile = mediaFile;
        }
    }

    public static class VideoSource {
        private MediaFile mediaFile;

        public MediaFile getMediaFile() {
            return mediaFile;
        }

        public void setMediaFile(MediaFile mediaFile) {
            this.mediaFile = mediaFile;
        }
    }

    public static class MediaFile {
        private String file;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }
    }

    public static class TagValues_type0 {
    }

    public static class PropertiesSet {
        private final List<Property> property = new ArrayList<Property>();

        public Property[] getProperty() {
            return property.toArray(new Property[0]);
        }

        public void addProperty(Property p) {
            property.add(p);
        }
    }

    public static class Property {
        private String propertyPath;
        private String value;

        public String getPropertyPath() {
            return propertyPath;
        }

        public void setPropertyPath(String propertyPath) {
            this.propertyPath = propertyPath;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class TaskState {
        private final String value;

        public TaskState(String value) {
            this.value = value == null ? "" : value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class OutputFiles_type0 {
        private MediaFile[] outputFiles;

        public MediaFile[] getOutputFiles() {
            return outputFiles;
        }

        public void setOutputFiles(MediaFile[] outputFiles) {
            this.outputFiles = outputFiles;
        }
    }

    public static class TranscodeTask {
        private String id;
        private TaskState state;
        private double progress;
        private String statusDetail;
        private OutputFiles_type0 outputFiles;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public TaskState getState() {
            return state;
        }

        public void setState(TaskState state) {
            this.state = state;
        }

        public double getProgress() {
            return progress;
        }

        public void setProgress(double progress) {
            this.progress = progress;
        }

        public String getStatusDetail() {
            return statusDetail;
        }

        public void setStatusDetail(String statusDetail) {
            this.statusDetail = statusDetail;
        }

        public OutputFiles_type0 getOutputFiles() {
            return outputFiles;
        }

        public void setOutputFiles(OutputFiles_type0 outputFiles) {
            this.outputFiles = outputFiles;
        }
    }
}
