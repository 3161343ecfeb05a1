/*
 * Collects the outcome of a service call: error messages and their descriptions, info texts,
 * throwables, a success flag and one dynamic payload object. Each add method logs its input, and
 * error and throwable adds also clear the success flag. success() returns false if any error or
 * throwable is stored, so it should be read after all adds. Throwables are logged as JSON built
 * from nested linked maps, one map per cause, each holding stack frames plus the classes found on
 * the logging call stack.
 */
package cc.mirifen.common.result;

import cc.mirifen.framework.common.utils.json.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceResult implements Serializable{
    private static final long serialVersionUID = 1L;
    private Map<String, String> errors;
    private Map<String, String> description;
    private Map<String, String> info;
    /**
     * Starts true, but the boolean constructor can mark a result failed with no error stored.
     */
    private boolean success = true;
    private Object t;// 临时存放动态数据
    public Object getDynamicData() {
        return t;
    }
    protected final Logger log = LoggerFactory.getLogger(this.getClass());
    private List<Throwable> throwable =  new ArrayList<>();

    public void setDynamicData(Object t) {
        this.t = t;
    }

    public ServiceResult(){
        this.errors = new HashMap<>();
        this.description = new HashMap<>();
        this.info = new HashMap<>();
    }
    public ServiceResult(boolean isSuccess){
        this.success=isSuccess;
        this.errors = new HashMap<>();
        this.description = new HashMap<>();
        this.info = new HashMap<>();
    }

    /**
     * 存在错误信息或Throwable时返回false
     * @return
     */
    public  boolean success() {
        // All three must hold, so a result built with false stays failed even with empty maps.
        return (this.errors.size() == 0) && throwable.isEmpty() && this.success;
    }

    public void addThrowable(Throwable throwable){
        // The logged JSON covers the whole cause chain, not only this throwable.
        log.error(JsonUtils.toJson(buildErrorMsg(throwable),true));
        this.throwable.add(throwable);
        this.success = false;
    }

    public Throwable getFirstThrowable(){
        return throwable.isEmpty() ? null:throwable.get(0);
    }

    public void addInfo(String info) {
        log.info("ServiceResult:"+info);
        // Keyed by the text's hash code, so adding the same text twice leaves one entry.
        this.info.put(Integer.toString(info.hashCode()), info);
    }

    public void addErrorMessage(String errorMessage) {
        log.info("ServiceResult:"+errorMessage);
        this.errors.put(Integer.toString(errorMessage.hashCode()),
                errorMessage);
        this.success = false;
    }
    public void addErrorMessage(String errCode, String errorMessage, String description) {
        log.info("ServiceResult:"+errCode+":"+errorMessage+",description:"+description);
        // The description goes under the same code, so both maps share keys for this entry.
        this.errors.put(errCode, errorMessage);
        this.description.put(errCode, description);
        this.success = false;
    }

    public void addErrorMessage(String errorMessage,String description) {
        log.info("ServiceResult:"+errorMessage+":"+errorMessage+",description:"+description);
        this.errors.put(Integer.toString(errorMessage.hashCode()),
                errorMessage);
        // Uses the same hash-code key as the error, keeping error and description paired.
        this.description.put(Integer.toString(errorMessage.hashCode()), description);
        this.success = false;
    }

    public Map<String, String> getErrors() {
        return this.errors;
    }

    public String getErrorByErrCode(String errCode) {

        // A missing code gives an empty string, not null.
        if (this.errors.containsKey(errCode)) {
            return this.errors.get(errCode);
        }
        return "";
    }

    public KeyValue getFirstError() {
        KeyValue kv = null;

        // HashMap order is not insertion order, so with several errors the entry returned is
        // arbitrary; with none, kv stays null.
        for (Iterator iterator = this.errors.keySet().iterator(); iterator
                .hasNext();) {
            String key = (String) iterator.next();
            kv = new KeyValue(key, this.errors.get(key));
            break;
        }

        return kv;
    }
    public  String getFirstErrorMessage() {
        String s = "";
        for (Iterator iterator = this.errors.keySet().iterator(); iterator
                .hasNext();) {
            String key = (String) iterator.next();
            s = this.errors.get(key);
            break;
        }
        return s;
    }
    public  String getFirstErrorDescription() {
        String s = "";
        // Iterates the description map on its own, so its first entry need not match
        // getFirstErrorMessage's entry.
        for (Iterator iterator = description.keySet().iterator(); iterator
                .hasNext();) {
            String key = (String) iterator.next();
            s = description.get(key);
            break;
        }
        return s;

    }
    public  String getFirstInfo() {
        String s = "";
        for (Iterator iterator = this.info.keySet().iterator(); iterator
                .hasNext();) {
            String key = (String) iterator.next();
            s = this.info.get(key);
            break;
        }
        return s;

    }
    private LinkedHashMap buildErrorMsg(Throwable t){
        LinkedHashMap baseErrorMap = buildErrorMsg0(t);
        Map rootErrorMap = baseErrorMap;
        Throwable root = t;
        if(t != null){
            // Each cause's map is placed under "root" in the previous map; for A caused by B
            // caused by C the result is {A..., root:{B..., root:{C...}}}.
            while((root = root.getCause()) != null){
                Map errorMap = buildErrorMsg0(root);
                rootErrorMap.put("root",errorMap);
                rootErrorMap = errorMap;
            }
        }
        return baseErrorMap;
    }

    private static LinkedHashMap buildErrorMsg0(Throwable t){
        LinkedHashMap<String,Object> stack_msg = new LinkedHashMap<>();
        if(t != null){
            // Key is the throwable's toString, value its message.
            stack_msg.put(t.toString(), t.getMessage());
            int i = 1;
            for(StackTraceElement s : t.getStackTrace()){
                // Keys are class names, so frames from the same class overwrite each other.
                stack_msg.put(s.getClassName(), s.getMethodName() + "()   " + s.getLineNumber() + "行");
                // i is compared before incrementing, so at most 11 frames are read.
                if(i++  == 11) break;
            }
        }
        // Added last, after the frame entries.
        stack_msg.put("caller",getCallerSimple());
        return stack_msg;
    }

    private static Set<Class> getCallerSimple(){
        // The linked set drops repeated classes and keeps first-seen order.
        return new LinkedHashSet<Class>(getCaller());
    }

    private static LinkedList<Class> getCaller(){
        LinkedList<Class> call = new LinkedList<Class>();
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            try {
                // Passing false loads each class without running its static initialisers.
                call.add(Class.forName(e.getClassName(), false, ServiceResult.class.getClassLoader()));
            } catch (ClassNotFoundException ex) {
                // a frame whose class this loader cannot see is left out
            }
        }
        // The first entry is getCaller's own frame; ServiceResult still appears through later
        // frames.
        if(!call.isEmpty()) call.removeFirst();
        return call;
    }
    
}
