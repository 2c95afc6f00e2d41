package selveria.cfmu.cua.domain.qr;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Timestamp;
import selveria.cfmu.cua.domain.atfcm.Query;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
*
* <div id='toc'> <p class='header-toc'><br />Contents<br /></p> <div>
* <blockquote> <p class='toc-level1'> <a href='#description'>Description</a>
* </p> <p class='toc-level1'> <a href='#attributes'>Attributes</a> </p>
* <blockquote> <p class='toc-level2'> <a href='#attr-uniqueId'>uniqueId</a>
* </p> <p class='toc-level2'> <a href='#attr-timestamp'>timestamp</a> </p>
* <p class='toc-level2'> <a href='#attr-status'>status</a> </p>
* <p class='toc-level2'> <a href='#attr-message'>message</a> </p> </blockquote>
* </blockquote> </div>
*
*
* <p class='header-section' id='description'>Description</p>
*
* 
*
* <p class='header-section' id='attributes'>Attributes</p>
* <br>
* <p class='header-subsection'>uniqueId&nbsp;<a class="toc-home"
* href="#toc">(index)</a></p>
* <ul>
* <li><dt><a id='attr-uniqueId'></a><em>uniqueId</em> 
* String
*
* </dt>
* <dd>
* Unique ID associated to the query. 
* </dd>
* </li>
* </ul>
* <br>
* <p class='header-subsection'>timestamp&nbsp;<a class="toc-home"
* href="#toc">(index)</a></p>
* <ul>
* <li><dt><a id='attr-timestamp'></a><em>timestamp</em> 
* Timestamp
*
* </dt>
* <dd>
* The timestamp of the query 
* </dd>
* </li>
* </ul>
* <br>
* <p class='header-subsection'>status&nbsp;<a class="toc-home"
* href="#toc">(index)</a></p>
* <ul>
* <li><dt><a id='attr-status'></a><em>status</em> 
* QRStatus
*
* </dt>
* <dd>
* QR status 
* </dd>
* </li>
* </ul>
* <br>
* <p class='header-subsection'>message&nbsp;<a class="toc-home"
* href="#toc">(index)</a></p>
* <ul>
* <li><dt><a id='attr-message'></a><em>message</em> 
* QRMessage
*
* </dt>
* <dd>
*  Reply to the write query
* </dd>
* </li>
* </ul> <br> <br><div id='footer'><p class='footer'><a class="footer-toc"
* href="#toc">top</a></p></div>
*/
public class QrqWriteReply
        extends Query
{
    private static final long serialVersionUID = 1L;
    /**
     * Identifies this class in typeId(), in the type check of delta() and as the key for the delta
     * policy lookup in deltaAttributes().
     */
    public static final String TYPE_ID = "_qr_QrqWriteReply";
    
    ////////////////////////////////////////////////////////////////////////////
    // Data type identifier
    ////////////////////////////////////////////////////////////////////////////

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Deltas are keyed on the instance itself, so two distinct but deep-equal replies have
     * different delta identities.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers with this class's identifier when asked as QrqWriteReply and also when asked as its
     * direct superclass Query. Any other invoker class is resolved by Query.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        // If querying class is QrqWriteReply return our own type identifier
        if (invokerClass == QrqWriteReply.class || invokerClass == QrqWriteReply.class.getSuperclass())
        {
            return TYPE_ID;
        }

        // Otherwise, return a super class type identifier
        return super.typeId(invokerClass);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Attribute instance variables
    ////////////////////////////////////////////////////////////////////////////
    private String _uniqueId;
    private Timestamp _timestamp;
    
    /** 
     * QR status
     */
    private QRStatus _status;
    
    /** 
     * Reply to the write query
     */
    private QRMessage _message;



    ////////////////////////////////////////////////////////////////////////////
    // Attribute access methods
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Set the value of the uniqueId class attribute.
     * @param uniqueId - java.lang.String - is the value of the 
     * <a href="#attr-uniqueId">uniqueId</a> attribute to set.
     */
    public void setUniqueId(String uniqueId)
    {
        _uniqueId = uniqueId;
    }

    /**
     * Get the value of the uniqueId attribute.
     * @return the value of the <a href="#attr-uniqueId">uniqueId</a> attribute.
     */
    public String getUniqueId()
    {
          return _uniqueId;
    }

    /**
     * Set the value of the timestamp class attribute.
     * @param timestamp - selveria.cfmu.cua.domain.Timestamp - is the value of the 
     * <a href="#attr-timestamp">timestamp</a> attribute to set.
     */
    public void setTimestamp(Timestamp timestamp)
    {
        _timestamp = timestamp;
    }

    /**
     * Get the value of the timestamp attribute.
     * @return the value of the <a href="#attr-timestamp">timestamp</a> attribute.
     */
    public Timestamp getTimestamp()
    {
          return _timestamp;
    }

    /**
     * Set the value of the status class attribute.
     * @param status - selveria.cfmu.cua.domain.qr.QRStatus - is the value of the 
     * <a href="#attr-status">status</a> attribute to set.
     */
    public void setStatus(QRStatus status)
    {
        _status = status;
    }

    /**
     * Get the value of the status attribute.
     * @return the value of the <a href="#attr-status">status</a> attribute.
     */
    public QRStatus getStatus()
    {
          return _status;
    }

    /**
     * Set the value of the message class attribute.
     * @param message - selveria.cfmu.cua.domain.qr.QRMessage - is the value of the 
     * <a href="#attr-message">message</a> attribute to set.
     */
    public void setMessage(QRMessage message)
    {
        _message = message;
    }

    /**
     * Get the value of the message attribute.
     * @return the value of the <a href="#attr-message">message</a> attribute.
     */
    public QRMessage getMessage()
    {
          return _message;
    }



    ////////////////////////////////////////////////////////////////////////////
    // Specialised methods from Object
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Returns a hash code value for the object.
     */
    @Override
    public int hashCode()
    {
        // None of the four attributes feed the hash, so replies that differ only in uniqueId,
        // timestamp, status or message hash alike.
        int code = super.hashCode();

        return code;
    }


    ////////////////////////////////////////////////////////////////////////////
    // Standard ModelObject methods
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Creates and returns a deep copy of this instance.
     * @return a deep copy of this instance.
     */
    @Override
    public QrqWriteReply copy()
    {
        // Each call starts from a new CopyContext for the IEM exchange model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Indicates whether the supplied object is "deep equal to" this instance.
     * @param o is the object to be compared for deep equality with
     * this instance.
     * @return whether the supplied object is "deep equal to" this instance.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference counts as equal at once. Otherwise super must agree and o must be a
        // QrqWriteReply before any attribute is compared.
        boolean equals = (this == o);

        if ((!equals && super.deepEquals(o, context)) && o instanceof QrqWriteReply)
        {
            QrqWriteReply that = (QrqWriteReply)o;
            // Attributes are compared in declaration order through their engines, and the first
            // mismatch skips the rest.
            equals = QrqWriteReply.Engine.instance._uniqueId.deepEquals(_uniqueId, that._uniqueId, context)
            && QrqWriteReply.Engine.instance._timestamp.deepEquals(_timestamp, that._timestamp, context)
            && QrqWriteReply.Engine.instance._status.deepEquals(_status, that._status, context)
            && QrqWriteReply.Engine.instance._message.deepEquals(_message, that._message, context);
        }

        return equals;
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion targetVersion)
    {
        ClassTypeValidationError retVal = null;

        // The visited mark breaks cycles in the object graph. It also hands back the stored result
        // when the same instance is reached again in one validation run.
        if (context.wasVisited(this))
        {
            retVal = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Set visited and validate all our attributes
            context.setVisited(this);
            // The mark is set before validateClass, so a reference back to this object met during
            // validation sees it as visited before its result is stored on the next line.
            retVal = validateClass(context, targetVersion);
            context.setVisitedDetails(this, retVal);
        }

        return retVal;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion targetVersion)
    {
        ClassTypeValidationError result = super.validateClass(context, targetVersion);
        List<AttributeValidationError> attributes = validateAttributes(context, targetVersion);
        // No element-level or named validation errors are added at this level. Only the inherited
        // result and the attribute results are merged.
        String[] emElementErrorsStr = null; 
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), result, attributes, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion targetVersion)
    {
        // Each add receives the running list and its result replaces it, so the list may stay null
        // when nothing is reported.
        List<AttributeValidationError> attributes = null;
        attributes = AttributeEngine.add(attributes, Engine.instance._uniqueId.validate(_uniqueId, context, targetVersion));
        attributes = AttributeEngine.add(attributes, Engine.instance._timestamp.validate(_timestamp, context, targetVersion));
        attributes = AttributeEngine.add(attributes, Engine.instance._status.validate(_status, context, targetVersion));
        attributes = AttributeEngine.add(attributes, Engine.instance._message.validate(_message, context, targetVersion));
        return attributes;
    }

    @Override
    public QrqWriteReply deepCopy(CopyContext context)
    {
        // Built empty and then filled. deepCopyAttributes is protected so that a subclass can fill
        // its own copy with these fields as well.
        QrqWriteReply copy = new QrqWriteReply();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(QrqWriteReply copy, CopyContext context)
    {        super.deepCopyAttributes(copy, context);

        // Inherited attributes are copied first by the super call. Each field is then copied by
        // its engine and cast back, so an engine returning another type fails here with
        // ClassCastException.
        copy._uniqueId = (String) QrqWriteReply.Engine.instance._uniqueId.deepCopy(_uniqueId, context);
        copy._timestamp = (Timestamp) QrqWriteReply.Engine.instance._timestamp.deepCopy(_timestamp, context);
        copy._status = (QRStatus) QrqWriteReply.Engine.instance._status.deepCopy(_status, context);
        copy._message = (QRMessage) QrqWriteReply.Engine.instance._message.deepCopy(_message, context);
    }

    /**
     * Generates a tree of the differences between the given <code>target</code> and this instance. If the objects are equal, then the return will be null. If the <code>target</code> is null, then the return
     * will contain only a null delta. Attributes with no differences are not included in the return.
     * @param o who's value is to be compared for equality with this instance.
     * @return a delta tree of the differences between the given <code>target</code> and this instance.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Pairs this instance with o as the key for the visited bookkeeping of the context.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, o);

        // Test whether this instance has been visited before
        if (context.wasVisited(pair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(pair);
        }
        else
        {
            // Marked before any attribute is compared, so a cycle leading back to this pair
            // returns the stored details instead of recursing again.
            context.setVisited(pair);

            // Calculate the deltas
            if (o == null)
            {
                // A null target yields a delta holding only the null flag: false for this side,
                // true for o.
                delta = new ClassTypeDelta();
                BooleanTypeDelta differences = new BooleanTypeDelta();
                differences.setLeft(Boolean.FALSE);
                differences.setRight(Boolean.TRUE);
                delta.setNullDelta(differences);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Different type identifiers end the comparison with just the two identifiers
                // recorded. No attribute is compared.
                delta = new ClassTypeDelta();
                StringTypeDelta differences = new StringTypeDelta();
                differences.setLeft(typeId());
                differences.setRight(o.typeId());
                delta.setTypeIdDelta(differences);
            }
            else
            {
                // The cast relies on equal type identifiers meaning that o is a QrqWriteReply.
                List<AttributeDelta> attributes = deltaAttributes((QrqWriteReply) o, context);
                // A null list means no attribute differs, which leaves delta null.
                if (attributes != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] deltas = new AttributeDelta[attributes.size()];
                    attributes.toArray(deltas);
                    delta.setAttributeDeltas(deltas);
                }
            }

            // Only non-null deltas are stored. A pair found equal stays marked as visited but has
            // no stored details.
            if (delta != null)
            {
                context.setVisitedDetails(pair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(QrqWriteReply that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up by this class's TYPE_ID, not by the type of that.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        // With no policy, every attribute is compared using its default algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._uniqueId.delta(_uniqueId, that._uniqueId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(_timestamp, that._timestamp, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._message.delta(_message, that._message, context));
        }
        else
        {
            // With a policy, only the attributes it lists are compared, each with the algorithm it
            // names. Unlisted attributes never appear in the delta.
            if (classPolicy.containsAttribute(QrqWriteReply.Attributes.uniqueId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(QrqWriteReply.Attributes.uniqueId);
                deltas = AttributeEngine.add(deltas, Engine.instance._uniqueId.delta(_uniqueId, that._uniqueId, algorithm, context));
            }
            if (classPolicy.containsAttribute(QrqWriteReply.Attributes.timestamp))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(QrqWriteReply.Attributes.timestamp);
                deltas = AttributeEngine.add(deltas, Engine.instance._timestamp.delta(_timestamp, that._timestamp, algorithm, context));
            }
            if (classPolicy.containsAttribute(QrqWriteReply.Attributes.status))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(QrqWriteReply.Attributes.status);
                deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, algorithm, context));
            }
            if (classPolicy.containsAttribute(QrqWriteReply.Attributes.message))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(QrqWriteReply.Attributes.message);
                deltas = AttributeEngine.add(deltas, Engine.instance._message.delta(_message, that._message, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Every attribute is supported by every NMVersion.
     */
    public static enum Attributes implements Versioned
    {
        uniqueId,
        timestamp,
        status,
        message;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Type metadata for QrqWriteReply. Equality, validation, copy and delta all take their
     * attribute engines from the single instance.
     */
    public static class Engine
            extends selveria.cfmu.cua.domain.atfcm.Query.Engine
    {
        // no contexts
        public static final QrqWriteReply.Engine instance = new QrqWriteReply.Engine(QrqWriteReply.class, false, false);

        /**
         * These fields stay null until initialise() has run, and the outer class dereferences them
         * without checks.
         */
        public AttributeEngine<Attributes> _uniqueId, _timestamp, _status, _message;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
            // Initialise the attribute metadata
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // uniqueId is checked through a typedef over QRUniqueId_DataTypeEngine rather than as
            // a plain String. All four attributes share one empty set of affecting contexts and
            // get empty per-context engine and optionality maps, so no per-context override is
            // registered.
            TypeEngine typedefTypeEngine45 = new TypedefTypeEngine(QRUniqueId_DataTypeEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines45 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality45 = new HashMap<ValidationContext, AttributePresence>();

            _uniqueId = new AttributeEngine<Attributes>(Attributes.uniqueId, false, typedefTypeEngine45, contextualEngines45, contextualOptionality45, affectingContexts);

            TypeEngine classTypeEngine46 = new ClassTypeEngine(Timestamp.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines46 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality46 = new HashMap<ValidationContext, AttributePresence>();

            _timestamp = new AttributeEngine<Attributes>(Attributes.timestamp, false, classTypeEngine46, contextualEngines46, contextualOptionality46, affectingContexts);

            // status is an enumeration and goes through an enum engine, while timestamp and
            // message use class engines.
            TypeEngine enumTypeEngine47 = new EnumTypeEngine(QRStatus.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines47 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality47 = new HashMap<ValidationContext, AttributePresence>();

            _status = new AttributeEngine<Attributes>(Attributes.status, false, enumTypeEngine47, contextualEngines47, contextualOptionality47, affectingContexts);

            TypeEngine classTypeEngine48 = new ClassTypeEngine(QRMessage.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines48 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality48 = new HashMap<ValidationContext, AttributePresence>();

            _message = new AttributeEngine<Attributes>(Attributes.message, false, classTypeEngine48, contextualEngines48, contextualOptionality48, affectingContexts);
        }
        /**
         * Returns an empty instance with every attribute of this class null.
         */
        public QrqWriteReply create()
        {
            return new QrqWriteReply();
        }
    }
}
