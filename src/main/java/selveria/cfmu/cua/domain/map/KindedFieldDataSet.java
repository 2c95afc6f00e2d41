/*
 * Pairs a FieldDataSet with a TrafficKind and provides the exchange-model operations for that
 * pair: deep equality, validation, deep copy and structural delta. Each instance operation hands
 * every attribute to the matching AttributeEngine field of the singleton Engine.instance, and
 * those fields are built in Engine.initialise. Validation and delta record the objects or object
 * pairs they have already visited in their context, so a repeated visit returns the stored result
 * instead of working it out again. The short overloads create fresh IEM contexts, and for
 * validation they fall back to CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.atfcm.FieldDataSet;
import selveria.cfmu.cua.domain.atfcm.TrafficKind;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class KindedFieldDataSet implements ModelClass {

    private static final long serialVersionUID = 1;
    public static final String TYPE_ID = "_map_KindedFieldDataSet";

    /**
     * The data set held by this pair; it is compared, copied, validated and diffed through
     * Engine.instance._data as a class-typed attribute.
     */
    private FieldDataSet _data;

    /**
     * Traffic kind of the data set; it is handled through Engine.instance._trafficKind as an
     * enum-typed attribute.
     */
    private TrafficKind _trafficKind;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself is its delta identity, so delta tracking tells instances apart by
     * reference and not by content.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets the same type id.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setData(FieldDataSet data) {
        _data = data;
    }

    public FieldDataSet getData() {
        return _data;
    }

    public void setTrafficKind(TrafficKind trafficKind) {
        _trafficKind = trafficKind;
    }

    public TrafficKind getTrafficKind() {
        return _trafficKind;
    }

    /**
     * Every instance hashes to 0, which keeps hashCode consistent with the content-based equals
     * whatever the attributes hold; the cost is that all instances share one hash bucket.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Compare this object to another ModelObject.
     * <p/>
     * The comparison is recursive when the contained attributes are ModelObjects.
     */
    public final boolean equals(Object o) {
        // Null and any object that is not a ComplexModelObject are unequal; otherwise the
        // comparison runs with a new IEM equality context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else return false;
    }

    
/**
 * Version used by the validate overloads that take no version argument.
 */
private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {
    24, 
    0, 
    0 
});


    public final ClassTypeValidationError validate(String contextName) {
        return validate(contextName, CURRENT_VERSION );
    }

    public final ClassTypeValidationError validate(String contextName,
                                                   NMVersion version) {
        // Wraps the context name in a new IEM validation context built on the default validation
        // context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, contextName), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public KindedFieldDataSet copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise the other object must be a
        // KindedFieldDataSet and both attributes must match; the data set is checked first, and a
        // mismatch there skips the traffic-kind check.
        boolean equals = (this == o);
        if (!equals) {
            if (o instanceof KindedFieldDataSet) {
                KindedFieldDataSet that = (KindedFieldDataSet) o;
                equals = Engine.instance._data.deepEquals(_data, that._data, context) &&
                    Engine.instance._trafficKind.deepEquals(_trafficKind, that._trafficKind, context);
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // On a revisit this returns the error stored on the first visit instead of validating
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before its attributes are validated, so a re-entrant
            // call for this same object during that work takes the branch above instead of
            // recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The class-level error object is created only for an unsupported version; otherwise error
        // stays null and the result depends on the attribute errors alone.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        java.util.List<AttributeValidationError> attributeValidationErrorList = null;
        attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Combines the class-level error and the attribute errors under this type id; this type
        // supplies no element errors and no keyed validation errors.
        return ClassTypeEngine.add(typeId(),
                                   error, attributeValidationErrorList,
                                   emElementErrorsStr, validationErrorsStr);
    }

    private java.util.List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errorList = null;
        // Each attribute engine validates its own value and the result is folded into the running
        // list, data first and then traffic kind.
        errorList = AttributeEngine.add(errorList, Engine.instance._data.validate(_data, context, version));
        errorList = AttributeEngine.add(errorList, Engine.instance._trafficKind.validate(_trafficKind, context, version));
        return errorList;
    }

    public KindedFieldDataSet deepCopy(CopyContext context) {
        // The copy starts empty and receives its attributes from deepCopyAttributes, so an
        // override of that method changes what gets copied.
        KindedFieldDataSet copy = new KindedFieldDataSet();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(KindedFieldDataSet copy, CopyContext context) {
        // Each attribute passes through its engine's deepCopy with the shared context, and the
        // result is cast back to the attribute's type.
        copy._data = (FieldDataSet) Engine.instance._data.deepCopy(_data, context);
        copy._trafficKind = (TrafficKind) Engine.instance._trafficKind.deepCopy(_trafficKind, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited key is the pair (this, o), so the same object diffed against different
        // partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null partner gives a delta whose null flag reads false on the left (this object)
            // and true on the right.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                java.util.List<AttributeDelta> attributeDeltaList = deltaAttributes((KindedFieldDataSet) o, context);
                // A null list means no attribute differs, so delta stays null and equal content
                // returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored, so an equal pair leaves just its visited mark.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected java.util.List<AttributeDelta> deltaAttributes(KindedFieldDataSet that, DeltaContext context) {
        java.util.List<AttributeDelta> attributeDeltaList = null;

        // Without a policy for this type, every attribute is diffed with its default algorithm.
        // With a policy, only the attributes the policy contains are diffed, each with the
        // algorithm the policy assigns to it. For example, a policy that contains only trafficKind
        // yields at most a traffic-kind delta, even when the data sets differ.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._data.delta(_data, that._data, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._trafficKind.delta(_trafficKind, that._trafficKind, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.data)) {
                TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.data);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._data.delta(_data, that._data, algo, context));
            }

            if (classPolicy.containsAttribute(Attributes.trafficKind)) {
                TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficKind);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._trafficKind.delta(_trafficKind, that._trafficKind, algo, context));
            }

        }

        return attributeDeltaList;
    }


    
/**
 * Enumeration of the attribute names for this type
 */
public static enum Attributes implements Versioned {
    data,
    trafficKind;
    
    
        /**
         * @return true if this attribute is supported by the wrapped NM
         *         version, false otherwise
         */
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute reports support for any version.
            return true;
        }
    
   
}

    /**
     * Engine for KindedFieldDataSet class.
     */
    public static class Engine extends ClassEngine {

        /**
         * Single shared engine; the instance methods above reach the attribute engines only
         * through this field.
         */
        public static final Engine instance = new Engine(KindedFieldDataSet.class, false, false);

        
     
        /**
         * Engine for the data attribute; it stays null until initialise assigns it.
         */
        public AttributeEngine<Attributes> _data;
        
      
      
     
        public AttributeEngine<Attributes> _trafficKind;
        
      
      

        protected Engine(Class<?> type, boolean isAbstr, boolean isFinal) {
            // The raw Class cast lets the wildcard-typed argument pass to the ClassEngine
            // constructor.
            super((Class) type, isAbstr, isFinal);
        }

        @SuppressWarnings({"BooleanConstructorCall"})
        @Override
        protected void initialise() {
            super.initialise();
            // One set of affecting contexts is created here, and both attribute engines receive
            // that same set.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultTypeEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualTypeEngines;

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // engine for data attribute
            defaultTypeEngine = new ClassTypeEngine(FieldDataSet.Engine.instance);
            // Each attribute gets its own empty maps, so no context-specific type engine or
            // optionality is registered for it.
            contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The data attribute uses a class type engine backed by FieldDataSet's own engine
            // singleton.
            _data = new AttributeEngine(Attributes.data, true, defaultTypeEngine, contextualTypeEngines, contextualOptionality, affectingContexts);
            // engine for trafficKind attribute
            defaultTypeEngine = new EnumTypeEngine(TrafficKind.Engine.instance);
            contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The traffic-kind attribute uses an enum type engine backed by TrafficKind's engine
            // singleton.
            _trafficKind = new AttributeEngine(Attributes.trafficKind, true, defaultTypeEngine, contextualTypeEngines, contextualOptionality, affectingContexts);
            
     
            
        }

        /**
         * Create an empty KindedFieldDataSet.
         */
        public KindedFieldDataSet create() {
            // Returns an instance whose two attributes are both null.
            return new KindedFieldDataSet();
        }
    }

    
    /**
     * @return true if this class is supported by the wrapped NM version, false
     *         otherwise
     */
    public boolean isSupportedBy(NMVersion version) {
        // Reports this class as supported for any version, so validateClass adds no
        // unsupported-version error.
        return true;
    }
        
}
