/*
 * Holds a pair of optional file names, one for input and one for output, and connects them to the
 * model engine for equality, validation, copying and delta computation. The nested Engine
 * singleton defines a string type engine for each name, and all per-attribute work in the instance
 * methods goes through Engine.instance. Validation and delta share a context that caches the
 * result for each visited object or object pair, so each is handled once. Both names are plain
 * references that may be null, and their handling is left to the attribute engines.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

public class AN1LogFileNames implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Identifier that delta compares with the other object's type id; it is also the key for a
   * per-class delta policy.
   */
  public static final String TYPE_ID = "_flight_shared_AN1LogFileNames";

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The object itself, not its file names, serves as its delta id.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Ignores the invoker and always yields TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  /**
   * Keys for the two file-name attributes; every NMVersion is accepted for both.
   */
  public enum Attributes implements Versioned {
    inFileName, outFileName;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Unset names stay null; the setters store the given reference as is, with no checks.
   */
  private String _inFileName;
  private String _outFileName;

  public void setInFileName(String _inFileName) {
    this._inFileName = _inFileName;
  }

  public String getInFileName() {
    return _inFileName;
  }

  public void setOutFileName(String _outFileName) {
    this._outFileName = _outFileName;
  }

  public String getOutFileName() {
    return _outFileName;
  }

  public static class Engine extends ClassEngine {

    /**
     * Shared metadata instance; initialise() fills in its attribute engine fields, and every
     * instance method below reads them.
     */
    public static final Engine instance = new Engine(AN1LogFileNames.class, false, false);

    public AttributeEngine<Attributes> _inFileName;
    public AttributeEngine<Attributes> _outFileName;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
      // Both attribute engines receive this same set.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
      {
        // Each file name gets its own StringTypeEngine built with identical arguments, so both
        // names are checked and compared the same way.
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

        // Left empty, so nothing specific is registered for any validation context.
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
        _inFileName = new AttributeEngine(Attributes.inFileName, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
        _outFileName = new AttributeEngine(Attributes.outFileName, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    @Override
    public AN1LogFileNames create() {
      return new AN1LogFileNames();
    }

  }

  /**
   * Constant hash: equal objects share it, which matches the deep equals, but every instance
   * hashes alike.
   */
  @Override
  public int hashCode() {
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o) {
    // Null and non-model objects are never equal; model objects are compared in a new IEM equals
    // context.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The same reference is equal at once, and another class is unequal; outFileName is compared
    // only after inFileName has matched.
    boolean equals = this == o;
    if ((equals == false) && (o instanceof AN1LogFileNames)) {
      AN1LogFileNames that = (AN1LogFileNames)o;
      equals = Engine.instance._inFileName.deepEquals(this._inFileName, that._inFileName, context);
      equals = equals && Engine.instance._outFileName.deepEquals(this._outFileName, that._outFileName, context);
    }
    return equals;
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Default version for validate calls that pass none.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role,
                                                 NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // The visited check comes first, so a repeat visit in the same context returns the cached
    // result. Marking the object before validateClass stops recursion if it is reached again while
    // it is being validated.
    if (context.wasVisited(this) == true) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                   NMVersion version) {
    ClassTypeValidationError error = null;
    // A version error is built only when isSupportedBy says no; attribute errors are collected
    // either way and combined by ClassTypeEngine.add.
    if (isSupportedBy(version) == false) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // Nothing beyond attribute errors is reported here.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                            NMVersion version) {
    // Stays null until AttributeEngine.add returns a list; each name is validated by its own
    // engine.
    List<AttributeValidationError> errors = null;
    {
      errors = AttributeEngine.add(errors, Engine.instance._inFileName.validate(this._inFileName, context, version));
    }
    {
      errors = AttributeEngine.add(errors, Engine.instance._outFileName.validate(this._outFileName, context, version));
    }
    return errors;
  }

  @Override
  public AN1LogFileNames copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public AN1LogFileNames deepCopy(CopyContext context) {
    AN1LogFileNames copy = new AN1LogFileNames();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(AN1LogFileNames copy, CopyContext context) {
    // Each string goes through its attribute engine with the shared copy context rather than plain
    // assignment.
    copy._inFileName = (String)Engine.instance._inFileName.deepCopy(this._inFileName, context);
    copy._outFileName = (String)Engine.instance._outFileName.deepCopy(this._outFileName, context);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visit key pairs both objects by identity, so cached deltas belong to this particular
    // comparison.
    IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
    if (context.wasVisited(identityPair) == true) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side gives a null-status delta: false for this object, true for the other.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else {
        // A type mismatch reports only the two type ids and skips the names.
        if (typeId().equals(o.typeId()) == false) {
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        } else {
          List<AttributeDelta> attributeDeltaList = deltaAttributes((AN1LogFileNames)o, context);
          // No list means no name differed, so null is returned. For example, inFileName "a.log"
          // here and "b.log" there, with the engines reporting only that change, gives a one-entry
          // attribute array under TYPE_ID.
          if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }
      // Nothing is cached for an unchanged pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(AN1LogFileNames that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // With no policy for TYPE_ID, both names are diffed with the default algorithm; a policy
    // limits diffing to the attributes it contains and supplies each one's algorithm.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._inFileName.delta(this._inFileName, that._inFileName, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._outFileName.delta(this._outFileName, that._outFileName, context));

    } else {
      if (classPolicy.containsAttribute(Attributes.inFileName)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.inFileName);
        deltas = AttributeEngine.add(deltas, Engine.instance._inFileName.delta(this._inFileName, that._inFileName, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.outFileName)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.outFileName);
        deltas = AttributeEngine.add(deltas, Engine.instance._outFileName.delta(this._outFileName, that._outFileName, algorithm, context));
      }
    }
    return deltas;
  }

}
