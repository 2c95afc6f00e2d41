/*
 * Abstract base for metadata model objects that carry an id and a validity period. Equality,
 * validation, copying and delta computation for those two attributes are handed to per-attribute
 * engines held in the static Engine.instance. The public validate and delta entry points wrap
 * their arguments in IEM contexts, and where no version is given they use 24.0.0. They then lead
 * into the abstract validate(context, version) and the protected helpers validateClass,
 * deepCopyAttributes and deltaAttributes. The Engine's attribute fields are filled only by
 * initialise, so it must run before any of these helpers is used.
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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

abstract public class Metadata
        implements ModelClass {

      private static final long serialVersionUID = 1L;
   

   /**
    * Names of the concrete metadata types; discriminator maps a value to one of these through its
    * type id.
    */
   public enum Discriminator {
      _map_AupMetadata,
      _map_DailyPlanMetadata,
      _map_EnvReferenceLocationMetadata,
      _map_RegulationDelayMetadata,
      _map_RestrictionMetadata,
      _map_FlightMetadata
   }

   public static Discriminator discriminator(Metadata value){
      // Enum.valueOf throws IllegalArgumentException for any name not listed in Discriminator.
      // This class's own TYPE_ID is not listed, so typeId(Metadata.class) on the value must yield
      // one of the constants.
      return Discriminator.valueOf(value.typeId(Metadata.class));
   }

    public static final String TYPE_ID = "_map_Metadata";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The object itself serves as its identity when deltas are matched.
        return this;
    }

   public String typeId(Class<?> invokerClass) {
      // The invoker class is ignored, so every caller gets the same id.
      return typeId();
   }

   /**
    * Compared, validated, copied and diffed through Engine.instance._id rather than directly.
    */
   private MetadataId _id;
    /**
    * Set <code>id</code> property.
    *
    * @param _id property value
    */
    public void setId(MetadataId _id) {
        this._id = _id;
    }
   
    /**
    * Get <code>id</code> property.
    *
    * @return property value.
    * @see #setId(MetadataId)
    */
    public MetadataId getId() {
        return _id;
    }

   private Period _validityPeriod;
    /**
    * Set <code>validityPeriod</code> property.
    *
    * @param _validityPeriod property value
    */
    public void setValidityPeriod(Period _validityPeriod) {
        this._validityPeriod = _validityPeriod;
    }
   
    /**
    * Get <code>validityPeriod</code> property.
    *
    * @return property value.
    * @see #setValidityPeriod(Period)
    */
    public Period getValidityPeriod() {
        return _validityPeriod;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which compares mutable fields
        // deeply. Two deep-equal objects always share the code, and every instance lands in the
        // same hash bucket.
        int code = 0x0;
        return code;
    }

    @Override
    public final boolean equals(Object o){
        // Objects that are not ComplexModelObject are never equal; model objects go through
        // deepEquals under a fresh IEM equality context.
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

    @Override
    abstract public ClassTypeValidationError validate(ValidateContext context, NMVersion version);

    @Override
    public final ClassTypeDelta delta(ModelObject o){
        // Runs the two-argument delta under a fresh IEM delta context and narrows its result to
        // ClassTypeDelta.
        return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits the comparison; otherwise both attributes must match. Because of
        // &&, the validity period is compared only when the ids are deep-equal, and an object that
        // is not a Metadata stays unequal.
        boolean equals = this == o;
        if (!equals && o instanceof Metadata) {
            Metadata that = Metadata.class.cast(o);
            equals = Engine.instance._id.deepEquals(this._id, that._id,context)
            && Engine.instance._validityPeriod.deepEquals(this._validityPeriod, that._validityPeriod,context);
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
        // Errors accumulate from a null start, each attribute engine checking its own value
        // against the same context and version.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,Engine.instance._id.validate(_id, context, version));
        errors = AttributeEngine.add(errors,Engine.instance._validityPeriod.validate(_validityPeriod, context, version));
        return errors;
    }

    protected void deepCopyAttributes(Metadata copy, CopyContext context) {
        // Each attribute is copied by its own engine under the shared copy context. The caller
        // supplies the already-created copy, because this class cannot be instantiated.
        copy._id = (MetadataId) Engine.instance._id.deepCopy(_id, context);
        copy._validityPeriod = (Period) Engine.instance._validityPeriod.deepCopy(_validityPeriod, context);
    }


    protected List<AttributeDelta> deltaAttributes(Metadata that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered under this type id limits which attributes are compared and how.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // Without a policy both attributes are compared with their default algorithms.
            deltas = AttributeEngine.add(deltas,Engine.instance._id.delta(this._id,that._id,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._validityPeriod.delta(this._validityPeriod,that._validityPeriod,context));
        } else {
            TypeDeltaAlgorithm algorithm;
        	// With a policy, only listed attributes are compared, each with the algorithm the
        	// policy gives it. For example, a policy naming only validityPeriod leaves id
        	// differences out of the result.
        	if (classPolicy.containsAttribute(Attributes.id)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas,Engine.instance._id.delta(this._id,that._id, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.validityPeriod)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validityPeriod);
                deltas = AttributeEngine.add(deltas,Engine.instance._validityPeriod.delta(this._validityPeriod,that._validityPeriod, algorithm, context));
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
        id,
        validityPeriod
  		;
  		/**
  		 * Every attribute is reported as supported in every version.
  		 */
  		public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Every version is accepted, so validateClass never flags this class as unsupported.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

      /**
       * Marked abstract and not final; the attribute engine fields below stay null until
       * initialise runs.
       */
      public static final Engine instance = new Engine(Metadata.class, true, false);
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _validityPeriod;

        @Override
        protected void initialise() {
            super.initialise();
            // One set instance is shared by both attribute engines built below.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Initialise engine for each attribute
            {
                // The id attribute delegates to MetadataId's class engine. Both maps start empty,
                // so there are no per-context engines or optionality overrides.
                TypeEngine defaultEngine = new ClassTypeEngine(MetadataId.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _id = new AttributeEngine<Attributes>(Attributes.id,  true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // The validity period delegates to Period's class engine, again with empty
                // per-context maps.
                TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _validityPeriod = new AttributeEngine<Attributes>(Attributes.validityPeriod,  true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
      }

      @Override
      public Metadata create() {
         // Always throws, because this engine describes an abstract class.
         throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.map.Metadata\\'");
      }
   
    }

}
