/*
 * Holds the attributes shared by every kind of event impact in the IEM exchange model. The twelve
 * attributes have plain accessors, and equality, validation, deep copy and delta computation all
 * walk them in one fixed order. Each of those operations hands every attribute to its own
 * AttributeEngine on the nested Engine singleton, so Engine.instance must be initialised before
 * any of them runs. Concrete subclasses must implement validate(context, version). The protected
 * helpers validateClass, deepCopyAttributes and deltaAttributes do the base-class share of that
 * work, and discriminator maps an instance's type id onto one of four named constants.
 */
package selveria.cfmu.nop.iem.event;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.portal.iem.StyledText;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract, so instances come only from subclasses; Engine.create throws rather than build one.
 */
public abstract class Impact implements ModelClass {
  private static final long serialVersionUID = 1L;
  /**
   * Constant names must match exactly the strings that typeId(Impact.class) returns, because
   * discriminator resolves them with Enum.valueOf.
   */
  public enum Discriminator { nop_event_CostEffectivenessImpact, nop_event_CapacityImpact, nop_event_SafetyImpact, nop_event_FlightEfficiencyImpact }
    public static Discriminator discriminator(Impact value) {
        // typeId(Impact.class) simply returns typeId(). Enum.valueOf throws
        // IllegalArgumentException for any name outside the four constants, so an instance that
        // still reports TYPE_ID "nop_event_Impact" fails here. A null value throws
        // NullPointerException on the method call.
        return Discriminator.valueOf(value.typeId(Impact.class));
    }
    
    /**
     * Returns the base id. A subclass override changes what discriminator resolves and the id that
     * validateClass hands to ClassTypeEngine.add.
     */
    public String typeId() { return TYPE_ID; }
    /**
     * The object itself is returned as its delta identity rather than its id value.
     */
    public Object deltaId() { return this; }
    /**
     * The invoking class is ignored; every caller gets the result of typeId().
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }
    /**
     * Base type id, and also the key deltaAttributes uses to look up a ClassDeltaPolicy, even when
     * called on a subclass.
     */
    public static final String TYPE_ID = "nop_event_Impact";
    /**
     * Held as a String, but validated, copied and compared through a TypedefTypeEngine over
     * BackendIdEngine (see Engine.initialise).
     */
    private String _id;
    
    /**
     * Setters store the value as given, with no checks; constraints are applied only when validate
     * is called.
     */
    public void setId(String _id) {
      this._id = _id;
    }
    
    public String getId() {
      return _id;
    }
    
    /**
     * Plain string attribute handled by a StringTypeEngine; together with _id it is the only input
     * to hashCode.
     */
    private String _originalId;
    
    public void setOriginalId(String _originalId) {
      this._originalId = _originalId;
    }
    
    public String getOriginalId() {
      return _originalId;
    }
    
    /**
     * Nested model object whose copy, comparison and validation are delegated to AlignablePeriod's
     * own engine.
     */
    private AlignablePeriod _period;
    
    public void setPeriod(AlignablePeriod _period) {
      this._period = _period;
    }
    
    public AlignablePeriod getPeriod() {
      return _period;
    }
    
    /**
     * Setter and getter hand over the Set reference itself, so a caller that mutates it changes
     * this object and what later equality, validation and delta calls see.
     */
    private Set<ImpactType> _types;
    
    public void setTypes(Set<ImpactType> _types) {
      this._types = _types;
    }
    
    public Set<ImpactType> getTypes() {
      return _types;
    }
    
    /**
     * This and the other five StyledText attributes (originator and NM remarks and comments, plus
     * recommended actions) all use a ClassTypeEngine over StyledText.Engine.instance.
     */
    private StyledText _description;
    
    public void setDescription(StyledText _description) {
      this._description = _description;
    }
    
    public StyledText getDescription() {
      return _description;
    }
    
    /**
     * Shares its reference with callers in the same way as _types; the elements are Attachment
     * objects checked by a ClassTypeEngine inside a SetTypeEngine.
     */
    private Set<Attachment> _impactAssessmentStudies;
    
    public void setImpactAssessmentStudies(Set<Attachment> _impactAssessmentStudies) {
      this._impactAssessmentStudies = _impactAssessmentStudies;
    }
    
    public Set<Attachment> getImpactAssessmentStudies() {
      return _impactAssessmentStudies;
    }
    
    private StyledText _originatorRemarks;
    
    public void setOriginatorRemarks(StyledText _originatorRemarks) {
      this._originatorRemarks = _originatorRemarks;
    }
    
    public StyledText getOriginatorRemarks() {
      return _originatorRemarks;
    }
    
    private StyledText _originatorComments;
    
    public void setOriginatorComments(StyledText _originatorComments) {
      this._originatorComments = _originatorComments;
    }
    
    public StyledText getOriginatorComments() {
      return _originatorComments;
    }
    
    private StyledText _nmRemarks;
    
    public void setNmRemarks(StyledText _nmRemarks) {
      this._nmRemarks = _nmRemarks;
    }
    
    public StyledText getNmRemarks() {
      return _nmRemarks;
    }
    
    private StyledText _nmComments;
    
    public void setNmComments(StyledText _nmComments) {
      this._nmComments = _nmComments;
    }
    
    public StyledText getNmComments() {
      return _nmComments;
    }
    
    /**
     * A single ImpactLevel enum value handled by an EnumTypeEngine; it is null until set.
     */
    private ImpactLevel _expectedNetworkImpact;
    
    public void setExpectedNetworkImpact(ImpactLevel _expectedNetworkImpact) {
      this._expectedNetworkImpact = _expectedNetworkImpact;
    }
    
    public ImpactLevel getExpectedNetworkImpact() {
      return _expectedNetworkImpact;
    }
    
    private StyledText _nmRecommendedActions;
    
    public void setNmRecommendedActions(StyledText _nmRecommendedActions) {
      this._nmRecommendedActions = _nmRecommendedActions;
    }
    
    public StyledText getNmRecommendedActions() {
      return _nmRecommendedActions;
    }
    
    
    /**
     * Only _id and _originalId feed the hash: code = h(id) + (h(originalId) << 4), with a null
     * field counting as 0. For example, id hash 3 and originalId hash 2 give 3 + 32 = 35. The
     * other ten attributes do not affect the hash, so objects that differ only in them share a
     * hash code.
     */
    public int hashCode() {
      int code = 0;
      int shift = 0;
      code += (_id != null ? _id.hashCode() : 0) << shift; shift += 4;
      // The shift on int drops high bits and the sum can wrap around silently; this is harmless
      // for a hash.
      code += (_originalId != null ? _originalId.hashCode() : 0) << shift; shift += 4;
      return code;
    }
    
    /**
     * Final, so subclasses cannot change it. Anything that is not a ComplexModelObject is unequal,
     * including null, because instanceof is false for null.
     */
    public final boolean equals(Object o) {
      if (o instanceof ComplexModelObject) {
        // A fresh IEM EqualsContext is built on each call, so no comparison state carries over
        // between equals calls.
        return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
    }
    
    /**
     * Accepts every version. The method is not final, so only a subclass override can make
     * validateClass report an unsupported version.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
    
    /**
     * Default version for the validate overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    /**
     * Both role-based overloads end in the abstract validate(context, version). The one without a
     * version uses CURRENT_VERSION, and the context is built for the IEM model with
     * ValidationContext.DEFAULT and the given role.
     */
    public final ClassTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }
    public final ClassTypeValidationError validate(String role, NMVersion version) { return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version); }
    
    /**
     * Fills in CURRENT_VERSION for callers that already hold a context.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Enforce type validation policy on this value.
     *
     * @param context The current ValidateContext.
     * @param version The version to validate against
     */
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);
    
    /**
     * Runs delta(o, context) under a new IEM DeltaContext and casts the result to ClassTypeDelta.
     */
    public final ClassTypeDelta delta(ModelObject o) { return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM)); }
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity gives true at once, even before the type of o is checked.
        boolean equals = (this == o);
        
        // Otherwise o must be an Impact, and each attribute is compared by its AttributeEngine in
        // declaration order. The && chain stops at the first difference, so later attributes are
        // not inspected.
        if (!equals && (o instanceof Impact)) {
            Impact that = (Impact) o;
            equals = (
                Engine.instance._id.deepEquals(_id, that._id, context)
             && Engine.instance._originalId.deepEquals(_originalId, that._originalId, context)
             && Engine.instance._period.deepEquals(_period, that._period, context)
             && Engine.instance._types.deepEquals(_types, that._types, context)
             && Engine.instance._description.deepEquals(_description, that._description, context)
             && Engine.instance._impactAssessmentStudies.deepEquals(_impactAssessmentStudies, that._impactAssessmentStudies, context)
             && Engine.instance._originatorRemarks.deepEquals(_originatorRemarks, that._originatorRemarks, context)
             && Engine.instance._originatorComments.deepEquals(_originatorComments, that._originatorComments, context)
             && Engine.instance._nmRemarks.deepEquals(_nmRemarks, that._nmRemarks, context)
             && Engine.instance._nmComments.deepEquals(_nmComments, that._nmComments, context)
             && Engine.instance._expectedNetworkImpact.deepEquals(_expectedNetworkImpact, that._expectedNetworkImpact, context)
             && Engine.instance._nmRecommendedActions.deepEquals(_nmRecommendedActions, that._nmRecommendedActions, context)
           );
        }
    	return equals;
    }
    
    /**
     * Combines a class-level error with the per-attribute errors. With this class's isSupportedBy
     * the class-level error stays null; an overriding subclass that rejects the version gets a new
     * ClassTypeValidationError carrying version.format(3).
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
          error = new ClassTypeValidationError();
          error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered whether or not the version is supported, so one result can
        // carry both kinds.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
         // No element-level or keyed validation errors are produced here; both are passed to
         // ClassTypeEngine.add as null.
         String[] emElementErrorsStr= null;
         Map<String, List<ValidationError>> validationErrorsStr= null;
    
        // The final error object is built by ClassTypeEngine.add under this object's typeId(),
        // which for a subclass may differ from TYPE_ID.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    	// The list starts as null, and each AttributeEngine.add result is assigned back, so
    	// dropping an assignment would lose the errors collected so far. Every attribute engine
    	// checks its own value against the same context and version, in declaration order.
    	List<AttributeValidationError> errors = null;
            errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._originalId.validate(_originalId, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._types.validate(_types, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._description.validate(_description, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._impactAssessmentStudies.validate(_impactAssessmentStudies, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._originatorRemarks.validate(_originatorRemarks, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._originatorComments.validate(_originatorComments, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._nmRemarks.validate(_nmRemarks, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._nmComments.validate(_nmComments, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._expectedNetworkImpact.validate(_expectedNetworkImpact, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._nmRecommendedActions.validate(_nmRecommendedActions, context, version));
    	return errors;
    }
    
    /**
     * Fills a copy supplied by the caller rather than creating one, because Engine.create throws
     * for this abstract class. Each value goes through its attribute engine's deepCopy with the
     * shared CopyContext and is cast back to the field type. An engine that returned another type
     * would raise ClassCastException here; the two Set casts are unchecked.
     */
    protected void deepCopyAttributes(Impact copy, CopyContext context) {
            copy._id = (String) Engine.instance._id.deepCopy(_id, context);
            copy._originalId = (String) Engine.instance._originalId.deepCopy(_originalId, context);
            copy._period = (AlignablePeriod) Engine.instance._period.deepCopy(_period, context);
            copy._types = (Set<ImpactType>) Engine.instance._types.deepCopy(_types, context);
            copy._description = (StyledText) Engine.instance._description.deepCopy(_description, context);
            copy._impactAssessmentStudies = (Set<Attachment>) Engine.instance._impactAssessmentStudies.deepCopy(_impactAssessmentStudies, context);
            copy._originatorRemarks = (StyledText) Engine.instance._originatorRemarks.deepCopy(_originatorRemarks, context);
            copy._originatorComments = (StyledText) Engine.instance._originatorComments.deepCopy(_originatorComments, context);
            copy._nmRemarks = (StyledText) Engine.instance._nmRemarks.deepCopy(_nmRemarks, context);
            copy._nmComments = (StyledText) Engine.instance._nmComments.deepCopy(_nmComments, context);
            copy._expectedNetworkImpact = (ImpactLevel) Engine.instance._expectedNetworkImpact.deepCopy(_expectedNetworkImpact, context);
            copy._nmRecommendedActions = (StyledText) Engine.instance._nmRecommendedActions.deepCopy(_nmRecommendedActions, context);
    }
    
    protected List<AttributeDelta> deltaAttributes(Impact that, DeltaContext context) {
    	// As in validateAttributes, the list starts as null and is threaded through
    	// AttributeEngine.add, with each return value assigned back.
    	List<AttributeDelta> deltas = null;
        // The policy is looked up under TYPE_ID, not a subclass's typeId(). A non-null entry that
        // is not a ClassDeltaPolicy throws ClassCastException here.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // With no policy, all twelve attributes are diffed with their engine's default algorithm,
        // in declaration order.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context)); 
            deltas = AttributeEngine.add(deltas, Engine.instance._originalId.delta(_originalId, that._originalId, context)); 
            deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, context)); 
            deltas = AttributeEngine.add(deltas, Engine.instance._types.delta(_types, that._types, context)); 
            deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, that._description, context)); 
            deltas = AttributeEngine.add(deltas, Engine.instance._impactAssessmentStudies.delta(_impactAssessmentStudies, that._impactAssessmentStudies, context)); 
            deltas = AttributeEngine.add(deltas, Engine.instance._originatorRemarks.delta(_originatorRemarks, that._originatorRemarks, context)); 
            deltas = AttributeEngine.add(deltas, Engine.instance._originatorComments.delta(_originatorComments, that._originatorComments, context)); 
            deltas = AttributeEngine.add(deltas, Engine.instance._nmRemarks.delta(_nmRemarks, that._nmRemarks, context)); 
            deltas = AttributeEngine.add(deltas, Engine.instance._nmComments.delta(_nmComments, that._nmComments, context)); 
            deltas = AttributeEngine.add(deltas, Engine.instance._expectedNetworkImpact.delta(_expectedNetworkImpact, that._expectedNetworkImpact, context)); 
            deltas = AttributeEngine.add(deltas, Engine.instance._nmRecommendedActions.delta(_nmRecommendedActions, that._nmRecommendedActions, context)); 
        } else {
            // With a policy, only the attributes it contains are diffed, each with the
            // TypeDeltaAlgorithm the policy assigns. For example, a policy listing only period and
            // types triggers delta calls for those two alone, and a change to id goes unreported.
            TypeDeltaAlgorithm algorithm;
            // algorithm is reassigned in each branch before use, so one attribute's algorithm
            // never carries over to the next.
            if (classPolicy.containsAttribute(Attributes.id)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.originalId)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originalId);
                deltas = AttributeEngine.add(deltas, Engine.instance._originalId.delta(_originalId, that._originalId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.period)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
                deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.types)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.types);
                deltas = AttributeEngine.add(deltas, Engine.instance._types.delta(_types, that._types, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.description)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
                deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, that._description, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.impactAssessmentStudies)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.impactAssessmentStudies);
                deltas = AttributeEngine.add(deltas, Engine.instance._impactAssessmentStudies.delta(_impactAssessmentStudies, that._impactAssessmentStudies, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.originatorRemarks)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originatorRemarks);
                deltas = AttributeEngine.add(deltas, Engine.instance._originatorRemarks.delta(_originatorRemarks, that._originatorRemarks, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.originatorComments)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originatorComments);
                deltas = AttributeEngine.add(deltas, Engine.instance._originatorComments.delta(_originatorComments, that._originatorComments, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.nmRemarks)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nmRemarks);
                deltas = AttributeEngine.add(deltas, Engine.instance._nmRemarks.delta(_nmRemarks, that._nmRemarks, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.nmComments)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nmComments);
                deltas = AttributeEngine.add(deltas, Engine.instance._nmComments.delta(_nmComments, that._nmComments, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.expectedNetworkImpact)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.expectedNetworkImpact);
                deltas = AttributeEngine.add(deltas, Engine.instance._expectedNetworkImpact.delta(_expectedNetworkImpact, that._expectedNetworkImpact, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.nmRecommendedActions)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nmRecommendedActions);
                deltas = AttributeEngine.add(deltas, Engine.instance._nmRecommendedActions.delta(_nmRecommendedActions, that._nmRecommendedActions, algorithm, context));
            }
        }
        return deltas;
    }
    
    
    /**
     * Singleton that holds one AttributeEngine per attribute; Impact's methods reach them through
     * instance.
     */
    public static class Engine extends ClassEngine {
      /**
       * Flags passed to ClassEngine: abstract true and final false, matching the class
       * declaration.
       */
      public static final Engine instance = new Engine(Impact.class, true, false);
      
      /**
       * Public and mutable. They stay null until initialise runs, and every attribute-wise method
       * in Impact dereferences them, so calls made before then throw NullPointerException.
       */
      public AttributeEngine<Attributes> _id;
      public AttributeEngine<Attributes> _originalId;
      public AttributeEngine<Attributes> _period;
      public AttributeEngine<Attributes> _types;
      public AttributeEngine<Attributes> _description;
      public AttributeEngine<Attributes> _impactAssessmentStudies;
      public AttributeEngine<Attributes> _originatorRemarks;
      public AttributeEngine<Attributes> _originatorComments;
      public AttributeEngine<Attributes> _nmRemarks;
      public AttributeEngine<Attributes> _nmComments;
      public AttributeEngine<Attributes> _expectedNetworkImpact;
      public AttributeEngine<Attributes> _nmRecommendedActions;
      
      /**
       * Protected, so engines are created only within this package or by subclasses; Impact itself
       * uses only the static instance.
       */
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
        super(type, isAbstract, isFinal);
      }
      
      /**
       * Calls the superclass first, then builds the attribute engines in the same order as the
       * Attributes enum. Each block pairs a default TypeEngine with maps of contextual engines and
       * optionality that are created empty and not filled here.
       */
      protected void initialise() {
        super.initialise();
        // one set of affecting contexts is shared by all attributes
        Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
        {
          // Id values go through a typedef wrapper around BackendIdEngine.instance rather than
          // through a plain string engine.
          TypeEngine defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          _id = new AttributeEngine<Attributes>(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        {
          // String engine for the IEM model; all its other arguments are passed as null or false.
          TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          _originalId = new AttributeEngine<Attributes>(Attributes.originalId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        {
          // The period value is delegated to AlignablePeriod's own class engine.
          TypeEngine defaultEngine = new ClassTypeEngine(AlignablePeriod.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          _period = new AttributeEngine<Attributes>(Attributes.period, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        {
          // A set of ImpactType enum values; element handling comes from the EnumTypeEngine passed
          // as the last argument.
          TypeEngine defaultEngine = new SetTypeEngine(null, null, false, false, false, new EnumTypeEngine(ImpactType.Engine.instance));
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          _types = new AttributeEngine<Attributes>(Attributes.types, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        {
          // Each StyledText attribute gets its own ClassTypeEngine instance, all wrapping the same
          // StyledText.Engine.instance.
          TypeEngine defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          _description = new AttributeEngine<Attributes>(Attributes.description, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        {
          // A set whose elements are Attachment objects, each handled by a ClassTypeEngine.
          TypeEngine defaultEngine = new SetTypeEngine(null, null, false, false, false, new ClassTypeEngine(Attachment.Engine.instance));
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          _impactAssessmentStudies = new AttributeEngine<Attributes>(Attributes.impactAssessmentStudies, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        {
          TypeEngine defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          _originatorRemarks = new AttributeEngine<Attributes>(Attributes.originatorRemarks, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        {
          TypeEngine defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          _originatorComments = new AttributeEngine<Attributes>(Attributes.originatorComments, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        {
          TypeEngine defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          _nmRemarks = new AttributeEngine<Attributes>(Attributes.nmRemarks, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        {
          TypeEngine defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          _nmComments = new AttributeEngine<Attributes>(Attributes.nmComments, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        {
          // A single ImpactLevel value, handled by an EnumTypeEngine over
          // ImpactLevel.Engine.instance.
          TypeEngine defaultEngine = new EnumTypeEngine(ImpactLevel.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          _expectedNetworkImpact = new AttributeEngine<Attributes>(Attributes.expectedNetworkImpact, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        {
          TypeEngine defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
          _nmRecommendedActions = new AttributeEngine<Attributes>(Attributes.nmRecommendedActions, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
      }
      
      /**
       * Always throws EngineException naming the class's canonical name, since an abstract Impact
       * cannot be instantiated.
       */
      public Impact create() {
        throw new EngineException("Cannot instantiate abstract class \\'"+Impact.class.getCanonicalName()+"\\'");
      }
      
    }
    /**
     * Identifies the attributes for AttributeEngine construction and ClassDeltaPolicy lookups;
     * each constant name equals a field name without its leading underscore.
     */
    public enum Attributes implements Versioned {
      id, originalId, period, types, description, impactAssessmentStudies, originatorRemarks, originatorComments, nmRemarks, nmComments, expectedNetworkImpact, nmRecommendedActions;
      /**
       * Every attribute is reported as supported by every version.
       */
      public boolean isSupportedBy(NMVersion version) { return true; }
    }
}
