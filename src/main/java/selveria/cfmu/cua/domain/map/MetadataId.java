/*
 * Identifier of a metadata record, made of a type, a uid and a bid. Equality, validation, copying
 * and delta computation are all driven by the per-attribute engines in the static Engine.instance.
 * Public entry points create IEM contexts and, where no version is given, use 24.0.0 before
 * reaching the context-based methods. Validation and delta computation record each visited object
 * or object pair in their context and reuse the stored result on revisits. deepCopy and
 * Engine.create build new instances. The Engine's attribute fields are filled only by initialise,
 * which must run before any engine-backed method.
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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MetadataId
        implements ModelClass {

      private static final long serialVersionUID = 1L;
   

    public static final String TYPE_ID = "_map_MetadataId";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The instance itself is its identity for delta matching.
        return this;
    }

   public String typeId(Class<?> invokerClass) {
      // The invoker class does not change the result.
      return typeId();
   }

   /**
    * Validated, copied and diffed through an enum engine over MetadataType.
    */
   private MetadataType _type;
    /**
    * Set <code>type</code> property.
    *
    * @param _type property value
    */
    public void setType(MetadataType _type) {
        this._type = _type;
    }
   
    /**
    * Get <code>type</code> property.
    *
    * @return property value.
    * @see #setType(MetadataType)
    */
    public MetadataType getType() {
        return _type;
    }

   /**
    * uid and bid are plain strings, each handled by its own string engine with identical settings.
    */
   private String _uid;
    /**
    * Set <code>uid</code> property.
    *
    * @param _uid property value
    */
    public void setUid(String _uid) {
        this._uid = _uid;
    }
   
    /**
    * Get <code>uid</code> property.
    *
    * @return property value.
    * @see #setUid(String)
    */
    public String getUid() {
        return _uid;
    }

   private String _bid;
    /**
    * Set <code>bid</code> property.
    *
    * @param _bid property value
    */
    public void setBid(String _bid) {
        this._bid = _bid;
    }
   
    /**
    * Get <code>bid</code> property.
    *
    * @return property value.
    * @see #setBid(String)
    */
    public String getBid() {
        return _bid;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with the deep, field-based equals even after
        // setters change fields; all instances share one bucket.
        int code = 0x0;
        return code;
    }

    @Override
    public final boolean equals(Object o){
        // Only model objects can be equal; they are compared deeply under a fresh IEM equality
        // context.
        if (o instanceof ComplexModelObject) {
           return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    /**
     * The version assumed by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // The role is wrapped in an IEM validation context with the DEFAULT validation context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    // Without an explicit version the current version is assumed
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    // Each object is validated only once per context; later visits reuse the stored result
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marking the object before validateClass means a reference cycle that leads back here
            // takes the cached branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result, null included, is stored so later visits in this context return it
            // without revalidating.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o){
        // Uses a fresh IEM delta context, so no visit cache is shared with earlier calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public MetadataId copy(){
        // A full copy made under a fresh IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits the comparison. Otherwise type, uid and bid must all match in
        // that order, && stops at the first mismatch, and anything that is not a MetadataId is
        // unequal.
        boolean equals = this == o;
        if (!equals && o instanceof MetadataId) {
            MetadataId that = MetadataId.class.cast(o);
            equals = Engine.instance._type.deepEquals(this._type, that._type,context)
            && Engine.instance._uid.deepEquals(this._uid, that._uid,context)
            && Engine.instance._bid.deepEquals(this._bid, that._bid,context);
        }
        return equals;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        //OVERRIDE ME to add you own class validation
        if (!isSupportedBy(version)) {
    	    error = new ClassTypeValidationError();
    	    error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Errors accumulate from a null start, in the order type, uid, bid.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,Engine.instance._type.validate(_type, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._uid.validate(_uid, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._bid.validate(_bid, context, version));
        return errors;
    }

    @Override
    public MetadataId deepCopy(CopyContext context) {
        // A new empty instance is filled attribute by attribute, and every attribute engine
        // receives the same copy context.
        MetadataId copy = new MetadataId();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MetadataId copy, CopyContext context) {
        copy._type = (MetadataType) Engine.instance._type.deepCopy(_type, context);
        copy._uid = (String) Engine.instance._uid.deepCopy(_uid, context);
        copy._bid = (String) Engine.instance._bid.deepCopy(_bid, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context){
        ClassTypeDelta delta = null;
        // The pair (this, o) is the cache key, so diffing the same two objects again within one
        // context returns the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(identityPair)){
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart yields only a null delta: left is false because this side exists,
            // and right is true for the missing side.
            if (o == null){
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Matching type ids allow the cast to MetadataId. A null list leaves delta null.
                // For example, two ids differing only in uid "a" versus "b" give a one-element
                // list, which is copied into a one-element array under this type id.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MetadataId)o, context);
                if (attributeDeltaList != null){
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visit details.
            if (delta != null){
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MetadataId that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered under this type id limits which attributes are compared and how.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // Without a policy all three attributes are compared with their default algorithms.
            deltas = AttributeEngine.add(deltas,Engine.instance._type.delta(this._type,that._type,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._uid.delta(this._uid,that._uid,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._bid.delta(this._bid,that._bid,context));
        } else {
            TypeDeltaAlgorithm algorithm;
        	// With a policy, each attribute is compared only if listed, using the policy's
        	// algorithm. For example, a policy naming uid and bid ignores any difference in type.
        	if (classPolicy.containsAttribute(Attributes.type)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas,Engine.instance._type.delta(this._type,that._type, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.uid)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uid);
                deltas = AttributeEngine.add(deltas,Engine.instance._uid.delta(this._uid,that._uid, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.bid)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bid);
                deltas = AttributeEngine.add(deltas,Engine.instance._bid.delta(this._bid,that._bid, algorithm, context));
        	}
        }
        return deltas;
    }

   

      /**
	 *
	 * - As part of class hierarchy, perpetuate set of attributes
	 * responsible for modelling part of the enclosing className business
	 * object.
	 */
    public static enum Attributes
    implements Versioned { 
        type,
        uid,
        bid
  		;
  		/**
  		 * Every attribute is reported as supported in every version.
  		 */
  		public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Every version is accepted, so validateClass never records an unsupported-version error.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

      /**
       * Marked neither abstract nor final; the three attribute engine fields stay null until
       * initialise runs.
       */
      public static final Engine instance = new Engine(MetadataId.class, false, false);
        public AttributeEngine<Attributes> _type;
        public AttributeEngine<Attributes> _uid;
        public AttributeEngine<Attributes> _bid;

        @Override
        protected void initialise() {
            super.initialise();
            // One set instance is shared by all three attribute engines built below.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Initialise engine for each attribute
            {
                // The type attribute uses an enum engine over MetadataType. Both maps start empty,
                // so there are no per-context engines or optionality overrides.
                TypeEngine defaultEngine = new EnumTypeEngine(MetadataType.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _type = new AttributeEngine<Attributes>(Attributes.type,  true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // uid uses a string engine configured exactly like the one for bid below.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, Boolean.FALSE, Boolean.FALSE, null,  null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _uid = new AttributeEngine<Attributes>(Attributes.uid,  true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, Boolean.FALSE, Boolean.FALSE, null,  null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _bid = new AttributeEngine<Attributes>(Attributes.bid,  true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
      }

      @Override
      public MetadataId create() {
         // Returns an empty instance with all three attributes null.
         return new MetadataId();
      }
   
    }

}
