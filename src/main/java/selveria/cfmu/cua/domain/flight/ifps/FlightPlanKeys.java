/*
 * Holds five string keys for a flight plan and gives them the model object contract: equality,
 * validation, deep copy and delta. Every per-field operation goes through the matching
 * AttributeEngine on the shared Engine.instance singleton, so the five fields and the five engines
 * must stay in step. Validation and delta carry a context that records visited objects or object
 * pairs, so a repeat visit reuses the first result instead of recomputing it. The convenience
 * overloads build an IEM context and, for validation, use the version built from 24, 0, 0.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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

public class FlightPlanKeys implements ModelClass {
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId and used as the key when looking up this class's delta policy; delta also
   * compares it with the other object's typeId to decide whether the attributes can be compared at
   * all.
   */
  public static final String TYPE_ID = "_flight_ifps_FlightPlanKeys";
  private String _aircId;
  private String _adep;
  private String _ades;
  private String _eobd;
  private String _eobt;
  
  public String typeId() {
    return FlightPlanKeys.TYPE_ID;
  }
  
  /**
   * The object itself serves as its delta identity.
   */
  public Object deltaId() {
    return this;
  }
  
  /**
   * The invoker class is ignored, so every caller gets the same identifier.
   */
  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }
  
  public void setAircId(final String _aircId) {
    this._aircId = _aircId;
  }
  
  public String getAircId() {
    return this._aircId;
  }
  
  public void setAdep(final String _adep) {
    this._adep = _adep;
  }
  
  public String getAdep() {
    return this._adep;
  }
  
  public void setAdes(final String _ades) {
    this._ades = _ades;
  }
  
  public String getAdes() {
    return this._ades;
  }
  
  public void setEobd(final String _eobd) {
    this._eobd = _eobd;
  }
  
  public String getEobd() {
    return this._eobd;
  }
  
  public void setEobt(final String _eobt) {
    this._eobt = _eobt;
  }
  
  public String getEobt() {
    return this._eobt;
  }
  
  /**
   * Every instance hashes to 0 whatever its fields hold, which stays consistent with equals
   * because equal objects always share that hash.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }
  
  /**
   * Only ComplexModelObject arguments are compared, through deepEquals with a fresh IEM context;
   * anything else, including null, is unequal, and being final this dispatch cannot be changed by
   * subclasses.
   */
  public final boolean equals(final Object o) {
    if (o instanceof ComplexModelObject)
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    return false;
  }
  
  /**
   * Version used by the overloads that take none; built from the components 24, 0, 0.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }
  
  /**
   * Wraps the role in an IEM context with the default validation context, then validates against
   * the given version.
   */
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }
  
  /**
   * Unlike the other overloads this one is not final; it only supplies the current version.
   */
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }
  
  /**
   * Starts a fresh IEM delta context, so no visits are shared with earlier comparisons.
   */
  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  /**
   * Starts a fresh IEM copy context for a deep copy of this object.
   */
  public FlightPlanKeys copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // Identity counts as equal without looking at fields; an object of another class, or null,
    // stays unequal.
    boolean equals = (this == o);
    if (!equals && o instanceof FlightPlanKeys) {
      final FlightPlanKeys that = (FlightPlanKeys) o;
      
      // Fields are compared in declaration order and the chain stops at the first mismatch; each
      // attribute engine decides what counts as equal for its string, null included, under the
      // given context.
      equals = Engine.instance._aircId.deepEquals(this._aircId, that._aircId, context)
          && Engine.instance._adep.deepEquals(this._adep, that._adep, context)
          && Engine.instance._ades.deepEquals(this._ades, that._ades, context)
          && Engine.instance._eobd.deepEquals(this._eobd, that._eobd, context)
          && Engine.instance._eobt.deepEquals(this._eobt, that._eobt, context);
    }
    return equals;
  }
  
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    
    // see if we've reached this object before
    if (context.wasVisited(this)) {
      // yes, so simply re-use the errors already found for this visit
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marking the object visited before validating means a later visit through the same context
      // finds it and returns the saved details rather than validating again.
      context.setVisited(this);
      
      // actual validation starts here!
      error = validateClass(context, version);
      
      // save the results for this first visit
      context.setVisitedDetails(this, error);
    }
    
    return error;
  }
  
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    
    // The version check and the attribute checks both run; an unsupported version does not stop
    // attribute validation.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,
                                                                                           version);
    
    // This class contributes no element errors and no named error lists, so both are handed to the
    // merge as null.
    final String[] emElementErrorsStr = null;
    
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    
    // Merges the version error and the attribute errors into one result tagged with this type id.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    // The list starts null and each AttributeEngine.add call returns the list to carry forward, so
    // all five fields are validated and their errors are kept in field order.
    List<AttributeValidationError> errors = null;
    
    errors = AttributeEngine.add(errors, Engine.instance._aircId.validate(this._aircId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._adep.validate(this._adep, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._ades.validate(this._ades, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._eobd.validate(this._eobd, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._eobt.validate(this._eobt, context, version));
    
    return errors;
  }
  
  public FlightPlanKeys deepCopy(final CopyContext context) {
    // The copy starts with all fields null and is filled field by field through the engines.
    final FlightPlanKeys copy = new FlightPlanKeys();
    
    deepCopyAttributes(copy, context);
    
    return copy;
  }
  
  protected void deepCopyAttributes(final FlightPlanKeys copy, final CopyContext context) {
    // Each cast relies on the engine's deepCopy returning a String for a String input; the field
    // is passed to the engine as is, null or not.
    copy._aircId = (String) Engine.instance._aircId.deepCopy(this._aircId, context);
    copy._adep = (String) Engine.instance._adep.deepCopy(this._adep, context);
    copy._ades = (String) Engine.instance._ades.deepCopy(this._ades, context);
    copy._eobd = (String) Engine.instance._eobd.deepCopy(this._eobd, context);
    copy._eobt = (String) Engine.instance._eobt.deepCopy(this._eobt, context);
  }
  
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    
    // The pair of this and o is the key under which the context records the visit and, later, the
    // finished delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      // get the created delta instead of re-creating it
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // Marking the pair visited before computing means a nested comparison that reaches the same
      // pair again sees it as visited instead of starting over.
      context.setVisited(identityPair);
      
      // actual delta starts here
      if (o == null) {
        // A null other object yields only a null delta: left false for this existing side, right
        // true for the missing side.
        delta = new ClassTypeDelta();
        
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        // Differing type ids yield only a type id delta, for example left holding this TYPE_ID and
        // right the other object's id; attributes are skipped, so the cast below is reached only
        // when the type ids match.
        delta = new ClassTypeDelta();
        
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // A null list means no attribute differed, so delta stays null and the pair counts as
        // having no difference.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightPlanKeys) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          
          delta.setTypeId(typeId());
          
          // The attribute deltas are copied into an array sized to the list before being stored on
          // the class delta.
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
              .size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      
      // Only a non-null delta is recorded; for an unchanged pair the context keeps just the
      // visited mark.
      if (delta != null)
        // register created delta
        context.setVisitedDetails(identityPair, delta);
    }
    
    return delta;
  }
  
  protected List<AttributeDelta> deltaAttributes(final FlightPlanKeys that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    
    // The policy is looked up by this class's type id, not by the other object's.
    final ClassDeltaPolicy classPolicy = context.getPolicy(FlightPlanKeys.TYPE_ID);
    // Without a policy all five fields are compared with their engines' default algorithm, in
    // field order.
    if (classPolicy == null) {
      // NO IEMDeltaPolicy for this complex class -> proceed with "default"
      // attribute delta methods
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._aircId.delta(this._aircId, that._aircId, context));
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._adep.delta(this._adep, that._adep, context));
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._ades.delta(this._ades, that._ades, context));
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._eobd.delta(this._eobd, that._eobd, context));
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._eobt.delta(this._eobt, that._eobt, context));
    } else {
      // IEMDeltaPolicy defined for this complex class
      
      // use specific algorithms when defined in IEMDeltaPolicy,
      // if policy does NOT contain the property, the delta is
      // NOT calculated (NO default fallback here!)
      if (classPolicy.containsAttribute(FlightPlanKeys.Attributes.aircId)) {
        // With a policy only the fields it names are compared, each with its own algorithm; for
        // example a policy naming only adep and eobt ignores a difference in aircId, giving a null
        // list and no class delta.
        final TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(FlightPlanKeys.Attributes.aircId);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._aircId.delta(this._aircId, that._aircId,
                                                                   algorithm, context));
      }
      if (classPolicy.containsAttribute(FlightPlanKeys.Attributes.adep)) {
        final TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(FlightPlanKeys.Attributes.adep);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._adep.delta(this._adep, that._adep,
                                                                 algorithm, context));
      }
      if (classPolicy.containsAttribute(FlightPlanKeys.Attributes.ades)) {
        final TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(FlightPlanKeys.Attributes.ades);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._ades.delta(this._ades, that._ades,
                                                                 algorithm, context));
      }
      if (classPolicy.containsAttribute(FlightPlanKeys.Attributes.eobd)) {
        final TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(FlightPlanKeys.Attributes.eobd);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._eobd.delta(this._eobd, that._eobd,
                                                                 algorithm, context));
      }
      if (classPolicy.containsAttribute(FlightPlanKeys.Attributes.eobt)) {
        final TypeDeltaAlgorithm algorithm = classPolicy
            .getTypeDeltaAlgorithm(FlightPlanKeys.Attributes.eobt);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._eobt.delta(this._eobt, that._eobt,
                                                                 algorithm, context));
      }
    }
    
    return deltas;
  }
  
  // class specific enum for attribute names
  public enum Attributes implements Versioned {
    /**
     * These constant names are the keys a ClassDeltaPolicy is queried with and the names each
     * AttributeEngine is built for.
     */
    aircId, adep, ades, eobd, eobt;
    
    /**
     * Every version supports every attribute.
     */
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }
  
  /**
   * Accepts every version passed to it.
   */
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }
  
  /**
   * Holds one AttributeEngine per field; every equality, validation, copy and delta method of the
   * class reaches them through the static instance.
   */
  public static class Engine extends ClassEngine {
    /**
     * Single shared engine for the class, created as neither abstract nor final.
     */
    public static final Engine instance = new Engine(selveria.cfmu.cua.domain.flight.ifps.FlightPlanKeys.class, false, false);
    
    public AttributeEngine<FlightPlanKeys.Attributes> _aircId;
    public AttributeEngine<FlightPlanKeys.Attributes> _adep;
    public AttributeEngine<FlightPlanKeys.Attributes> _ades;
    public AttributeEngine<FlightPlanKeys.Attributes> _eobd;
    public AttributeEngine<FlightPlanKeys.Attributes> _eobt;
    
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      // The raw Class cast passes the type on to ClassEngine unchanged.
      super((Class) type, isAbstract, isFinal);
    }
    
    /**
     * Fills the five engine fields; until this runs they are null, so the attribute operations
     * above depend on it having been called.
     */
    protected void initialise() {
      super.initialise();
      // One set of affecting contexts is shared by all five attribute engines.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // Each field gets a default string engine plus its own empty contextual-engine and
      // optionality maps; the other four fields repeat this pattern.
      final TypeEngine aircIdDefault = new StringTypeEngine(ExchangeModelType.IEM, null,
                                                            null, false, false, null, null);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> aircIdContextual = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> aircIdOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._aircId = new AttributeEngine<FlightPlanKeys.Attributes>(Attributes.aircId, true,
                                                                    aircIdDefault,
                                                                    aircIdContextual, aircIdOptionality,
                                                                    affectingContexts);
      final TypeEngine adepDefault = new StringTypeEngine(ExchangeModelType.IEM,
                                                          null, null, false, false, null, null);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> adepContextual = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> adepOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._adep = new AttributeEngine<FlightPlanKeys.Attributes>(Attributes.adep, true,
                                                                  adepDefault,
                                                                  adepContextual, adepOptionality,
                                                                  affectingContexts);
      final TypeEngine adesDefault = new StringTypeEngine(ExchangeModelType.IEM,
                                                          null, null, false, false, null, null);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> adesContextual = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> adesOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._ades = new AttributeEngine<FlightPlanKeys.Attributes>(Attributes.ades, true,
                                                                  adesDefault,
                                                                  adesContextual, adesOptionality,
                                                                  affectingContexts);
      final TypeEngine eobdDefault = new StringTypeEngine(ExchangeModelType.IEM,
                                                          null, null, false, false, null, null);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> eobdContextual = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> eobdOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._eobd = new AttributeEngine<FlightPlanKeys.Attributes>(Attributes.eobd, true,
                                                                  eobdDefault,
                                                                  eobdContextual, eobdOptionality,
                                                                  affectingContexts);
      final TypeEngine eobtDefault = new StringTypeEngine(ExchangeModelType.IEM,
                                                          null, null, false, false, null, null);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> eobtContextual = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> eobtOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._eobt = new AttributeEngine<FlightPlanKeys.Attributes>(Attributes.eobt, true,
                                                                  eobtDefault,
                                                                  eobtContextual, eobtOptionality,
                                                                  affectingContexts);
    }
    
    /**
     * Returns a new instance with all five fields null.
     */
    public FlightPlanKeys create() {
      return new FlightPlanKeys();
    }
  }
}
