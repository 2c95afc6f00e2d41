/*
 * Holds nine message attributes (three strings, three date values and three TimeHHMM values) and
 * gives them equality, validation, deep copy and delta operations driven by per-attribute engines.
 * Each operation walks the attributes in the same fixed order and hands the work for one attribute
 * to the matching AttributeEngine held by the shared singleton Engine.instance. Validation and
 * delta computation record visited objects in the context they are given, so a shared or cyclic
 * object graph is processed once per object or object pair. The convenience overloads fill in an
 * IEM context and CURRENT_VERSION before calling the full forms.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FDIMessage implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Type key returned by typeId(). delta() compares it with the other object's typeId, and
   * deltaAttributes looks up its delta policy under it.
   */
  public static final String TYPE_ID = "_atfcm_FDIMessage";

  /**
   * Each field is null until set. Equality, validation, copy and delta all go field by field
   * through the matching attribute engine, so a null field is passed on to that engine rather than
   * skipped here.
   */
  private String _arcid;

  private String _adep;

  private String _ades;

  /**
   * The date and TimeHHMM fields alternate: _edd, _add and _eda hold date values, while _etd, _atd
   * and _eta hold TimeHHMM values, and each is handled by its own engine built in
   * Engine.initialise.
   */
  private date _edd;

  private TimeHHMM _etd;

  private date _add;

  private TimeHHMM _atd;

  private date _eda;

  private TimeHHMM _eta;

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Returns the instance itself, so its delta identity is the reference rather than the attribute
   * values.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoking class is ignored, and every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  public void setArcid(String arcid) {
    _arcid = arcid;
  }

  public String getArcid() {
    return _arcid;
  }

  public void setAdep(String adep) {
    _adep = adep;
  }

  public String getAdep() {
    return _adep;
  }

  public void setAdes(String ades) {
    _ades = ades;
  }

  public String getAdes() {
    return _ades;
  }

  public void setEdd(date edd) {
    _edd = edd;
  }

  public date getEdd() {
    return _edd;
  }

  public void setEtd(TimeHHMM etd) {
    _etd = etd;
  }

  public TimeHHMM getEtd() {
    return _etd;
  }

  public void setAdd(date add) {
    _add = add;
  }

  public date getAdd() {
    return _add;
  }

  public void setAtd(TimeHHMM atd) {
    _atd = atd;
  }

  public TimeHHMM getAtd() {
    return _atd;
  }

  public void setEda(date eda) {
    _eda = eda;
  }

  public date getEda() {
    return _eda;
  }

  public void setEta(TimeHHMM eta) {
    _eta = eta;
  }

  public TimeHHMM getEta() {
    return _eta;
  }

  /**
   * 
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Returns 0 for every instance, which keeps hashCode consistent with equals whatever
    // attributes equals compares, since equal objects then always share a hash.
    int code = 0;

    return (code);
  }

  /**
   * 
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public final boolean equals(Object o) {

    boolean equals = false;

    // Null and any object that is not a ComplexModelObject are unequal without consulting the
    // engines. Otherwise deepEquals decides, with a fresh IEM equality context per call.
    if (o instanceof ComplexModelObject) {

      equals = deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));

    }

    return (equals);

  }

  /**
   * Version used by the overloads that take none, built from the parts 24, 0, 0.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
   * Chains to validate(role, version) with CURRENT_VERSION, which then builds a default IEM
   * context for the role.
   */
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {

    // A new ValidateContext per call means visited state from earlier validations is not reused.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role),
        version);

  }

  /**
   * Keeps the caller's context, and its visited records, while defaulting the version.
   */
  public ClassTypeValidationError validate(ValidateContext context) {

    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject that) {

    // A fresh IEM delta context per call. Use delta(ModelObject, DeltaContext) to share visited
    // pairs or a delta policy across calls.
    return delta(that, new DeltaContext(ExchangeModelType.IEM));
  }

  public FDIMessage copy() {
    // Returns a new FDIMessage whose attributes are copied through their engines with a fresh IEM
    // copy context.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

    // The same reference is equal at once, and a ComplexModelObject of another class is unequal.
    // For two FDIMessages the && chain compares attributes in declaration order and stops at the
    // first difference, so later engines are not consulted.
    boolean equals = this == o;
    if (!equals && o instanceof FDIMessage) {
      FDIMessage that = (FDIMessage) o;
      equals = Engine.instance._arcid.deepEquals(_arcid, that._arcid, context)
          && Engine.instance._adep.deepEquals(_adep, that._adep, context)
          && Engine.instance._ades.deepEquals(_ades, that._ades, context)
          && Engine.instance._edd.deepEquals(_edd, that._edd, context)
          && Engine.instance._etd.deepEquals(_etd, that._etd, context)
          && Engine.instance._add.deepEquals(_add, that._add, context)
          && Engine.instance._atd.deepEquals(_atd, that._atd, context)
          && Engine.instance._eda.deepEquals(_eda, that._eda, context)
          && Engine.instance._eta.deepEquals(_eta, that._eta, context);
    }
    return equals;

  }

  /** Validates once per context; repeated visits return the cached result. */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

    ClassTypeValidationError error = null;

    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marking the object visited before validating it means a path that leads back here during
      // its own validation gets the stored details instead of recursing again. The visited flag is
      // separate from the details, so a null result is still cached and reused.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;

  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

    ClassTypeValidationError error = null;
    // An unsupported version yields a ClassTypeValidationError carrying version.format(3);
    // attribute errors are still collected afterwards and merged in.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // No element-level or keyed errors are gathered for this class, so both are passed to
    // ClassTypeEngine.add as null.
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    // ClassTypeEngine.add combines the class-level error, if any, with the attribute errors under
    // this type id, and the combined result is what validate caches.
    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
        validationErrorsStr);

    return error;

  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

    // The list starts null and AttributeEngine.add receives the running list and each attribute's
    // result in turn. All nine attributes are checked in declaration order against the same
    // context and version.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._arcid.validate(_arcid, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._adep.validate(_adep, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._ades.validate(_ades, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._edd.validate(_edd, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._etd.validate(_etd, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._add.validate(_add, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._atd.validate(_atd, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._eda.validate(_eda, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._eta.validate(_eta, context, version));

    return errors;

  }

  public FDIMessage deepCopy(CopyContext context) {

    // The copy starts with every field null, and deepCopyAttributes then fills all nine.
    FDIMessage copy = new FDIMessage();

    deepCopyAttributes(copy, context);

    return copy;

  }

  /**
   * Each field goes through its attribute engine's deepCopy with the shared context and is cast
   * back to the field's type. The casts hold only while the engines return the types set up in
   * Engine.initialise.
   */
  protected void deepCopyAttributes(FDIMessage copy, CopyContext context) {
    copy._arcid = (String) Engine.instance._arcid.deepCopy(_arcid, context);

    copy._adep = (String) Engine.instance._adep.deepCopy(_adep, context);

    copy._ades = (String) Engine.instance._ades.deepCopy(_ades, context);

    copy._edd = (date) Engine.instance._edd.deepCopy(_edd, context);

    copy._etd = (TimeHHMM) Engine.instance._etd.deepCopy(_etd, context);

    copy._add = (date) Engine.instance._add.deepCopy(_add, context);

    copy._atd = (TimeHHMM) Engine.instance._atd.deepCopy(_atd, context);

    copy._eda = (date) Engine.instance._eda.deepCopy(_eda, context);

    copy._eta = (TimeHHMM) Engine.instance._eta.deepCopy(_eta, context);

  }

  /** Computes the delta to another object, reporting null or type mismatches before attribute deltas. */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

    ClassTypeDelta delta = null;
    // The pair (this, o) is the visit key, so comparing this object with two different objects
    // gives two separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // Recording the pair as visited before computing means a cycle that reaches the same pair
      // again gets the stored details instead of looping.
      context.setVisited(identityPair);
      // Null other side: the delta records only a null flag, left FALSE for this object and right
      // TRUE for the missing one, and no attributes are compared.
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
        // Equal type ids are what the cast relies on. A null list leaves delta null, so the method
        // returns null and nothing is stored for this pair.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((FDIMessage) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored as visit details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /** Recurse through all attributes for comparison of this with that getting deltas */
  protected List<AttributeDelta> deltaAttributes(FDIMessage that, DeltaContext context) {

    List<AttributeDelta> deltas = null;
    // With no class policy, all nine attributes are compared with their default algorithms. With a
    // policy, only the attributes it lists are compared, each with its own algorithm, and unlisted
    // attributes never show up in the delta.
    ClassDeltaPolicy classPolicy = context.getPolicy(FDIMessage.TYPE_ID);
    if (classPolicy == null) {
      deltas =
          AttributeEngine.add(deltas, Engine.instance._arcid.delta(_arcid, that._arcid, context));

      deltas =
          AttributeEngine.add(deltas, Engine.instance._adep.delta(_adep, that._adep, context));

      deltas =
          AttributeEngine.add(deltas, Engine.instance._ades.delta(_ades, that._ades, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._edd.delta(_edd, that._edd, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._etd.delta(_etd, that._etd, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._add.delta(_add, that._add, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._atd.delta(_atd, that._atd, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._eda.delta(_eda, that._eda, context));

      deltas = AttributeEngine.add(deltas, Engine.instance._eta.delta(_eta, that._eta, context));

    } else {
      // Example: a policy listing only etd and eta makes two engine calls, each with the algorithm
      // the policy gives for that attribute, and the other seven attributes are never compared.
      if (classPolicy.containsAttribute(Attributes.arcid)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.arcid);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._arcid.delta(_arcid, that._arcid, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.adep)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adep);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._adep.delta(_adep, that._adep, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.ades)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ades);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._ades.delta(_ades, that._ades, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.edd)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.edd);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._edd.delta(_edd, that._edd, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.etd)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.etd);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._etd.delta(_etd, that._etd, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.add)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.add);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._add.delta(_add, that._add, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.atd)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.atd);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._atd.delta(_atd, that._atd, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.eda)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eda);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._eda.delta(_eda, that._eda, algorithm,
                context));
      }
      if (classPolicy.containsAttribute(Attributes.eta)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eta);
        deltas =
            AttributeEngine.add(deltas, Engine.instance._eta.delta(_eta, that._eta, algorithm,
                context));
      }
    }
    return deltas;

  }

  /**
   * Constants name the nine attributes in declaration order. They are the keys a ClassDeltaPolicy
   * is queried with and the identities given to each AttributeEngine.
   */
  public enum Attributes implements Versioned {
    arcid, adep, ades, edd, etd, add, atd, eda, eta;

    public boolean isSupportedBy(NMVersion version) {
      return true;// currently all attributes known to model are supported
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;// currently all attributes known to model are supported
  }

  public static class Engine extends ClassEngine {

    /**
     * Singleton built once at class load for FDIMessage.class with isAbstract and isFinal both
     * false. Every FDIMessage operation reads its attribute engines from here.
     */
    public static final Engine instance = new Engine(FDIMessage.class, false, false);

    /**
     * The attribute engine fields stay null until initialise assigns them. FDIMessage methods call
     * them directly, so initialise must have run before any equality, validation, copy or delta
     * call.
     */
    public AttributeEngine<Attributes> _arcid;

    public AttributeEngine<Attributes> _adep;

    public AttributeEngine<Attributes> _ades;

    public AttributeEngine<Attributes> _edd;

    public AttributeEngine<Attributes> _etd;

    public AttributeEngine<Attributes> _add;

    public AttributeEngine<Attributes> _atd;

    public AttributeEngine<Attributes> _eda;

    public AttributeEngine<Attributes> _eta;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise() {
      // The superclass initialisation runs first, before any attribute engine is built.
      super.initialise();

      // One affectingContexts set is shared by all nine attribute engines, whereas each attribute
      // gets its own fresh, empty maps of contextual engines and optionality.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
          new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // The three string attributes use TypedefTypeEngine over AircraftIdEngine,
      // DepartureAerodromeEngine and DestinationAerodromeEngine. The six date and TimeHHMM
      // attributes use ClassTypeEngine over date.Engine.instance or TimeHHMM.Engine.instance.
      TypeEngine defaultEngine = new TypedefTypeEngine(AircraftIdEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
          new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // The boolean argument is false here and for adep, ades, eda and eta, and true only for edd,
      // etd, add and atd.
      this._arcid =
          new AttributeEngine<Attributes>(Attributes.arcid, false, defaultEngine,
              contextualEngines, contextualOptionality, affectingContexts);
      // defaultEngine and both maps are reassigned before each attribute, so no attribute shares
      // another's maps.
      defaultEngine = new TypedefTypeEngine(DepartureAerodromeEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._adep =
          new AttributeEngine<Attributes>(Attributes.adep, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new TypedefTypeEngine(DestinationAerodromeEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._ades =
          new AttributeEngine<Attributes>(Attributes.ades, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(date.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._edd =
          new AttributeEngine<Attributes>(Attributes.edd, true, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._etd =
          new AttributeEngine<Attributes>(Attributes.etd, true, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(date.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._add =
          new AttributeEngine<Attributes>(Attributes.add, true, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._atd =
          new AttributeEngine<Attributes>(Attributes.atd, true, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(date.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._eda =
          new AttributeEngine<Attributes>(Attributes.eda, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(TimeHHMM.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._eta =
          new AttributeEngine<Attributes>(Attributes.eta, false, defaultEngine, contextualEngines,
              contextualOptionality, affectingContexts);

    }

    /**
     * Returns an instance with every attribute null, like the one deepCopy starts from.
     */
    public FDIMessage create() {
      return new FDIMessage();
    }

  }

}
