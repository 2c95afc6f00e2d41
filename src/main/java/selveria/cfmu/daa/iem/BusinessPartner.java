/*
 * Models a business partner with three attributes (an ANU identifier, an organisation type and a
 * name) and hands every per-attribute operation to the matching AttributeEngine held by the nested
 * Engine singleton. Equality, validation, copying and delta computation each walk the attributes
 * in the same order: anuId, type, name. Validation and delta record each object or pair in their
 * context as visited, so a second visit returns the stored result instead of working again.
 * Engine.initialise creates the attribute engines, and every instance method here dereferences
 * them.
 */
package selveria.cfmu.daa.iem;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
import selveria.cfmu.nop.iem.event.OrganisationType;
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

@SuppressWarnings({"BooleanMethodIsAlwaysInverted", "WhileLoopReplaceableByForEach", "unused", "RedundantIfStatement", "UnnecessaryLocalVariable", "RedundantCast"})
public final class BusinessPartner
  implements ModelClass
{

  private static final long serialVersionUID = 1L;

  // Returned by typeId() and used in deltaAttributes as the key for looking up a class-level delta
  // policy.
  public final static String TYPE_ID = "daa_BusinessPartner";

  public String typeId() { return TYPE_ID; }

  // The object itself is its delta identity, so identity in delta bookkeeping is per instance
  // rather than per value.
  public Object deltaId() {
    return this;
  }

  // The invoker class is ignored; every caller gets the same TYPE_ID.
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

/**
  [R] ANU identifier
 */
  private String _anuId;
  // No check is made here; the ANU id engine is registered with the optional flag false, and
  // presence is only judged when validate runs.
  public void setAnuId(String _anuId) { this._anuId = _anuId; }
  /**
  @return [R] ANU identifier
   */
  public String getAnuId() { return _anuId; }

/**
  [R]  Organisation type.
 */
  private OrganisationType _type;
  public void setType(OrganisationType _type) { this._type = _type; }
  /**
  @return [R]  Organisation type.
   */
  public OrganisationType getType() { return _type; }

/**
  Organisation name 
 */
  private String _name;
  // Name is the one attribute whose engine is built with the optional flag true.
  public void setName(String _name) { this._name = _name; }
  /**
  @return Organisation name 
   */
  public String getName() { return _name; }

  //--------------------------------------------
  // Overridden object methods
  //--------------------------------------------

  @Override
  public int hashCode() {
    // Only _anuId feeds the hash, and shift is still 0 when it is used, so the result is just the
    // ANU id's hash, or 0 when it is null; partners that differ only in type or name hash alike.
    int code = 0;
    int shift = 0;
    code += (_anuId != null? _anuId.hashCode(): 0) << shift;
    shift += 4;
    return code;
  }

  @Override
  public final boolean equals(Object o) {
    // Anything that is not a ComplexModelObject, including null, is unequal; anything else goes to
    // deepEquals with a fresh IEM context, which also returns false for a non-BusinessPartner
    // other than this same instance.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  //--------------------------------------------
  // Public ClassType methods.
  //--------------------------------------------

  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int [] { 24, 0, 0 });

  // Validates against CURRENT_VERSION, built from the components 24, 0, 0.
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  // Wraps the role in a new IEM context with ValidationContext.DEFAULT, so visited state starts
  // empty on each call.
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  // A fresh DeltaContext means no policy from an earlier run and no visited pairs carried over.
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public BusinessPartner copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  //--------------------------------------------
  // Public ModelObject methods.
  //--------------------------------------------

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Starts as an identity check; for another BusinessPartner the && chain stops at the first
    // attribute whose engine reports a difference, so later attributes are not compared.
    boolean equals = this == o;
    if (!equals && o instanceof BusinessPartner) {
      final BusinessPartner that = (BusinessPartner) o;
      equals = Engine.instance._anuId.deepEquals(this._anuId, that._anuId, context)
               && Engine.instance._type.deepEquals(this._type, that._type, context)
               && Engine.instance._name.deepEquals(this._name, that._name, context)
               ;
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error;
    // Marking this object visited before validateClass runs means a re-entrant visit during
    // validation takes this branch and does not recurse again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy below returns true for every version, so for this class error stays null here
    // and only attribute errors can reach the result.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // The element-error and validation-error maps are passed as null; ClassTypeEngine.add merges
    // the class-level error with the attribute errors under this type id.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // The list starts as null and is threaded through AttributeEngine.add, which merges each
    // attribute's validation result in turn.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._anuId.validate(_anuId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
    return errors;
  }

  public BusinessPartner deepCopy(CopyContext context) {
    // The copy starts empty, and each field is then filled from its own engine's deepCopy with the
    // same CopyContext, so the context is shared across all three attributes.
    BusinessPartner copy = new BusinessPartner();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(BusinessPartner copy, CopyContext context) {
    copy._anuId = (String) Engine.instance._anuId.deepCopy(this._anuId, context);
    copy._type = (OrganisationType) Engine.instance._type.deepCopy(this._type, context);
    copy._name = (String) Engine.instance._name.deepCopy(this._name, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visited state is keyed on the (this, o) pair, so comparing the same two objects again within
    // one context reuses the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // Comparing against null yields a null-delta: left false because this side exists, right
      // true because the other side is null.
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
        // The cast relies on the type ids having matched above.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((BusinessPartner) o, context);
        // A null list means no attribute differs, so delta stays null and the method returns null
        // for equal objects.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the pair's details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(BusinessPartner that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // The policy is looked up by TYPE_ID; with no policy every attribute uses its engine's default
    // algorithm.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(BusinessPartner.TYPE_ID);
    TypeDeltaAlgorithm algorithm; 
    
    if (classPolicy == null) {
      // NO specific class-level delta policy -> apply default algorithms
      deltas = AttributeEngine.add(deltas, Engine.instance._anuId.delta(this._anuId, that._anuId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, context));
    } else {
      // Class-level delta policy exists -> apply class-specific algorithms; attributes not in the policy are skipped
      if (classPolicy.containsAttribute(Attributes.anuId)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anuId);
        deltas = AttributeEngine.add(deltas, Engine.instance._anuId.delta(this._anuId, that._anuId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.type)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
        deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.name)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
        deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, algorithm, context));
      }
    }
    return deltas;
  }

  //------------------------------------------------------------
  // Engine class to assist with metadata manipulation
  //------------------------------------------------------------

  public enum Attributes implements Versioned {
    /**
     * These constants identify the attributes to their AttributeEngines and serve as the keys for
     * ClassDeltaPolicy lookups.
     */
    anuId,
    type,
    name
    ;
    /**
     * Every attribute reports support for every version.
     */
    public boolean isSupportedBy(NMVersion version) { return true; } 
  }

  // Every version is supported, so validateClass never builds an unsupported-version error for
  // this class.
  public boolean isSupportedBy(NMVersion version) { return true; } 
  
  public static final class Engine extends ClassEngine {

    /**
     * Built eagerly when the class is initialised, marked as neither abstract nor final-less:
     * isAbstract is false and isFinal is true.
     */
    public static final Engine instance = new Engine(BusinessPartner.class, /* isAbstract? */ false, /* isFinal? */ true);

    /**
     * These stay null until initialise assigns them, and deepEquals, validate, deepCopy and delta
     * all dereference them.
     */
    public AttributeEngine<Attributes> _anuId;
    public AttributeEngine<Attributes> _type;
    public AttributeEngine<Attributes> _name;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class) type, isAbstract, isFinal); }

    @Override
    protected void initialise() {
      // ensure superclasses are initialised first
      super.initialise();

      // A single set is shared by all three attribute engines rather than one set per attribute.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingValidationContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      TypeEngine typeEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> typeEngineByContextMap;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> attributePresenceByContextMap;

      // Air Navigation Unit id
      typeEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
      // Each attribute gets its own new, empty per-context maps, so no context-specific type
      // engine or presence rule is set for any of them here.
      typeEngineByContextMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      attributePresenceByContextMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // The ANU id and type are flagged as not optional; name, whose comment lacks the [R] marker,
      // is optional.
      _anuId = new AttributeEngine<Attributes>(Attributes.anuId, /* optional? */ false, typeEngine, typeEngineByContextMap, attributePresenceByContextMap, affectingValidationContexts);

      // Organisation type.
      typeEngine = new EnumTypeEngine(OrganisationType.Engine.instance);
      typeEngineByContextMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      attributePresenceByContextMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // The type engine wraps the OrganisationType enum's engine, and the attribute is not
      // optional.
      _type = new AttributeEngine<Attributes>(Attributes.type, /* optional? */ false, typeEngine, typeEngineByContextMap, attributePresenceByContextMap, affectingValidationContexts);

      // Organisation name 
      typeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      typeEngineByContextMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      attributePresenceByContextMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // The name uses a plain IEM string engine and is the only optional attribute.
      _name = new AttributeEngine<Attributes>(Attributes.name, /* optional? */ true, typeEngine, typeEngineByContextMap, attributePresenceByContextMap, affectingValidationContexts);
    }

    /**
     * Returns a partner with every field null, which fails validation for the two required
     * attributes until they are set.
     */
    public BusinessPartner create() {
      return new BusinessPartner();
    }

  }

}
