/*
 * Represents a data release record with four attributes: a note string, a string id, a release
 * status enum and a nested DRId object. It implements the model-class operations of equality,
 * validation, deep copy and delta on top of per-attribute AttributeEngine objects. Those engines
 * are held by the nested Engine singleton and built in its initialise method. Each operation walks
 * the four attributes in one fixed order: note, drId, releaseStatus, releaseId. Validation and
 * delta record visited objects in their context, so a repeated or cyclic reference reuses the
 * earlier result instead of recursing again. The short overloads build IEM contexts and use
 * version 24.0.0 when none is given.
 */
package selveria.cfmu.cua.domain.env.process;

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
import selveria.cfmu.cua.domain.env.DataReleaseType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Data Release details
 */
public class MDR implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Returned by both typeId overloads and compared in delta to tell whether the other object is of
   * this class; deltaAttributes looks up its delta policy under the same string literal.
   */
  public static final String TYPE_ID = "_env_process_MDR";

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    // The object itself serves as its delta identity, so two distinct instances with equal fields
    // are still different delta keys.
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // The invoking class is ignored; every caller gets the same id.
    return TYPE_ID;
  }

  /**
   * associated notes
   */
  private String _note = null;

  /** @see #_note */
  public void setNote(String _note) {
    this._note = _note;
  }

  /** @see #_note */
  public String getNote() {
    return _note;
  }

  /**
   * release id
   */
  private String _drId = null;

  /** @see #_drId */
  public void setDrId(String _drId) {
    this._drId = _drId;
  }

  /** @see #_drId */
  public String getDrId() {
    return _drId;
  }

  /**
   * release status
   */
  private DataReleaseType _releaseStatus = null;

  /** @see #_releaseStatus */
  public void setReleaseStatus(DataReleaseType _releaseStatus) {
    this._releaseStatus = _releaseStatus;
  }

  /** @see #_releaseStatus */
  public DataReleaseType getReleaseStatus() {
    return _releaseStatus;
  }

  /**
   * release id
   */
  private DRId _releaseId = null;

  /** @see #_releaseId */
  public void setReleaseId(DRId _releaseId) {
    this._releaseId = _releaseId;
  }

  /** @see #_releaseId */
  public DRId getReleaseId() {
    return _releaseId;
  }

  /**
   * hash code, see {@link Object#hashCode()} for contract 
   */
  @Override
  public int hashCode() {
    // Every instance hashes to 0, which keeps the hashCode contract with the field-based equals,
    // since equal objects always get equal codes.
    int code = 0;
    return code;
  }


  /**
   * see {@link Object#equals(Object)}, compares using
   * {@link #deepEquals(ComplexModelObject, EqualsContext)} with an IEM equals context
   */
  @Override
  public final boolean equals(Object o) {
    // Only model objects are compared further, and deepEquals also requires an MDR, so null or any
    // other type gives false.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }


  /**
   * Used as the version by the validate overloads that take none.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Wraps the role in a fresh IEM validation context with the DEFAULT validation context, so
    // each call starts with an empty visited set.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    // Unlike the other convenience overloads this one is not final, so a subclass can change the
    // default-version path.
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    // A fresh IEM delta context per call means visited pairs are not shared between separate delta
    // calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public MDR copy() {
    // Delegates to deepCopy, so nested values such as the DRId are copied through their engines
    // rather than shared by reference.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The same reference is equal without checking fields; otherwise the attributes are compared
    // in order and the first mismatch stops the chain, so a differing note skips the other three
    // checks.
    boolean equals = this == o;
    if (!equals && o instanceof MDR) {
      MDR that = (MDR)o;
      equals =
         Engine.instance._note.deepEquals(this._note, that._note, context)
        && Engine.instance._drId.deepEquals(this._drId, that._drId, context)
        && Engine.instance._releaseStatus.deepEquals(this._releaseStatus, that._releaseStatus, context)
        && Engine.instance._releaseId.deepEquals(this._releaseId, that._releaseId, context);
    }
    return equals;
  }


  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A second visit within one context returns the details stored by the first, so the object is
    // validated once per context.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // Marking the object visited before validating its attributes means a reference back to it
      // met during that validation takes the branch above instead of recursing again.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // With isSupportedBy as defined below returning true, this class never sets the
    // unsupported-version error itself; only an override could.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class contributes no element-level or keyed errors, so both are passed as null and only
    // the version error and the attribute errors reach ClassTypeEngine.add.
    String[] emElementErrorsStr = null;
    java.util.Map<java.lang.String,java.util.List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(
      typeId(),
      error,
      attributeValidationErrorList,
      emElementErrorsStr,
      validationErrorsStr
    );
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    // The list starts as null and each attribute's result is merged into it by
    // AttributeEngine.add, keeping the attribute order.
    errors = AttributeEngine.add(errors, Engine.instance._note.validate(_note, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._drId.validate(_drId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._releaseStatus.validate(_releaseStatus, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._releaseId.validate(_releaseId, context, version));
    return errors;
  }

  @Override
  public MDR deepCopy(CopyContext context) {
    // Each copy starts empty and then gets its attributes from the engines, all sharing the one
    // copy context.
    MDR copy = new MDR();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(MDR copy, CopyContext context) {
    // The private fields of the copy are written directly, not through the setters; the casts
    // restore each field's type from the engine's Object result.
    copy._note = (String) Engine.instance._note.deepCopy(this._note, context);
    copy._drId = (String) Engine.instance._drId.deepCopy(this._drId, context);
    copy._releaseStatus = (DataReleaseType) Engine.instance._releaseStatus.deepCopy(this._releaseStatus, context);
    copy._releaseId = (DRId) Engine.instance._releaseId.deepCopy(this._releaseId, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Keyed on both objects, so comparing the same pair twice within one context reuses the first
    // delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // A null other object yields only a null delta with left FALSE and right TRUE, meaning this
      // side is present and the other side is null.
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
        List<AttributeDelta> attributeDeltaList = deltaAttributes((MDR)o, context);
        // A null attribute list means no attribute differed, so the delta stays null and the
        // method returns null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId()); 
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored as the pair's visited details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(MDR that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // Without a policy all four attributes are compared with their default algorithms; with one,
    // only the attributes it contains are compared, each with the algorithm it names. For example,
    // a policy listing only releaseStatus yields at most one attribute delta.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy("_env_process_MDR");
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(this._note, that._note, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._drId.delta(this._drId, that._drId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._releaseStatus.delta(this._releaseStatus, that._releaseStatus, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._releaseId.delta(this._releaseId, that._releaseId, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.note)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);
        deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(this._note, that._note, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.drId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.drId);
        deltas = AttributeEngine.add(deltas, Engine.instance._drId.delta(this._drId, that._drId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.releaseStatus)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.releaseStatus);
        deltas = AttributeEngine.add(deltas, Engine.instance._releaseStatus.delta(this._releaseStatus, that._releaseStatus, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.releaseId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.releaseId);
        deltas = AttributeEngine.add(deltas, Engine.instance._releaseId.delta(this._releaseId, that._releaseId, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Names the four attributes for the attribute engines and for delta policies; every constant
   * reports support for any version.
   */
  public enum Attributes implements Versioned {
    note,
    drId,
    releaseStatus,
    releaseId;

    @Override
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Class is supported
   */
  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends ClassEngine {

    /**
     * Created once when the class loads; its four attribute engine fields are assigned only inside
     * initialise.
     */
    public static final Engine instance = new Engine(MDR.class, false, false);

    @Override
    protected void initialise() {
      super.initialise();

      // This one set is passed to all four attribute engines, while each engine gets its own new
      // maps, which are left empty here.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _note = new AttributeEngine<Attributes>(Attributes.note, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _drId = new AttributeEngine<Attributes>(Attributes.drId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // Delegates release status handling to the engine singleton of DataReleaseType.
      defaultEngine = new EnumTypeEngine(DataReleaseType.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _releaseStatus = new AttributeEngine<Attributes>(Attributes.releaseStatus, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // Treats releaseId as a nested model object handled by the DRId engine singleton, so its
      // validation, copy and delta go through DRId's own code.
      defaultEngine = new ClassTypeEngine(DRId.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _releaseId = new AttributeEngine<Attributes>(Attributes.releaseId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The raw cast lets the wildcard class be passed to the superclass constructor; the
      // suppression covers the resulting raw and unchecked warnings.
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    public MDR create() {
      // Returns an empty MDR with all four fields null.
      return new MDR();
    }

    /**
     * These four fields are read by every MDR operation above, once per attribute.
     */
    public AttributeEngine<Attributes> _note;
    public AttributeEngine<Attributes> _drId;
    public AttributeEngine<Attributes> _releaseStatus;
    public AttributeEngine<Attributes> _releaseId;
  }
}
