/*
 * Holds a date, an array of Aup and an array of UnitRsaAllocationInfo, and gives them deep
 * equality, validation, copying and delta computation. Each operation delegates per-attribute work
 * to the attribute engines held by the nested Engine singleton. Those engines are assigned only in
 * Engine.initialise, so every such method depends on it having run. The public convenience methods
 * wrap the context-taking variants in an IEM exchange-model context. Validation and delta record
 * visited objects in their context, so an object reached twice, or through a cycle, is processed
 * once and its stored result is reused.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AupInfo
  implements ModelClass
{
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_ciam_AupInfo";
  private Date _date;
  private Aup[] _aups;
  private UnitRsaAllocationInfo[] _allocations;

  public String typeId()
  {
    return "_ciam_AupInfo";
  }

  /**
   * The object itself is its delta identity, so two distinct instances with equal contents still
   * count as different identities.
   */
  public Object deltaId()
  {
    return this;
  }

  public String typeId(Class<?> invokerClass) { return typeId(); }

  public void setDate(Date _date)
  {
    this._date = _date;
  }
  public Date getDate() { return this._date; }

  public void setAups(Aup[] _aups) {
    this._aups = _aups;
  }
  public Aup[] getAups() { return this._aups; }

  public void setAllocations(UnitRsaAllocationInfo[] _allocations) {
    this._allocations = _allocations;
  }
  public UnitRsaAllocationInfo[] getAllocations() { return this._allocations; }

  /**
   * Every instance hashes to 0, which keeps hashCode consistent with the content-based equals
   * below whatever the field values are.
   */
  public int hashCode() {
    int code = 0;

    return code;
  }

  /**
   * Any ComplexModelObject goes to deepEquals, which still answers false unless it is this same
   * reference or another AupInfo.
   */
  public final boolean equals(Object o)
  {
    if ((o instanceof ComplexModelObject)) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Default version for the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Builds an IEM context with the default validation context and the given role, then runs the
   * visited-aware validation.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public AupInfo copy() {
    return (AupInfo)deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Reference equality short-circuits; otherwise the three fields are compared in order date,
   * aups, allocations, and the && chain stops at the first mismatch.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if ((!equals) && ((o instanceof AupInfo))) {
      AupInfo that = (AupInfo)o;
      equals = ((AupInfo.Engine.instance._date.deepEquals(this._date, that._date,context)) && (AupInfo.Engine.instance._aups.deepEquals(this._aups, that._aups,context)) && (AupInfo.Engine.instance._allocations.deepEquals(this._allocations, that._allocations,context)));
    }
    return equals;
  }

  /**
   * The object is marked visited before validateClass runs, so re-entering it through a cycle
   * takes the first branch instead of recursing. The result is stored afterwards, so later visits
   * in the same context reuse it.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this)) {
      Object visitedDetails = context.getVisitedDetails(this);
      error = (ClassTypeValidationError)visitedDetails;
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * The error object is created only for an unsupported version; otherwise it stays null and
   * ClassTypeEngine.add receives just the attribute errors, with no element-error strings or error
   * map.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;
    Map validationErrorsStr = null;
    ClassTypeValidationError clzErr = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    return clzErr;
  }

  /**
   * The list starts null and is threaded through AttributeEngine.add once per attribute, so the
   * result reflects all three engine validations.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List errors = null;
    errors = AttributeEngine.add(errors, AupInfo.Engine.instance._date.validate(this._date,context,version));
    errors = AttributeEngine.add(errors, AupInfo.Engine.instance._aups.validate(this._aups,context,version));
    errors = AttributeEngine.add(errors, AupInfo.Engine.instance._allocations.validate(this._allocations,context,version));

    return errors;
  }

  /**
   * A fresh empty instance is filled field by field by the engines, sharing the one CopyContext
   * across the whole copy.
   */
  public AupInfo deepCopy(CopyContext context) {
    AupInfo copy = new AupInfo();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(AupInfo copy, CopyContext context) {
    copy._date = ((Date)AupInfo.Engine.instance._date.deepCopy(this._date, context));
    copy._aups = ((Aup[])(Aup[])AupInfo.Engine.instance._aups.deepCopy(this._aups, context));
    copy._allocations = ((UnitRsaAllocationInfo[])(UnitRsaAllocationInfo[])AupInfo.Engine.instance._allocations.deepCopy(this._allocations, context));
  }

  /**
   * The result takes one of three forms: a null-delta when the other side is null, a type-id delta
   * when the type ids differ, or attribute deltas. It stays null when the attributes show no
   * difference.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;

    IdentityPair identityPair = new IdentityPair(this, o);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other object is recorded as a Boolean delta with left false and right true, meaning
      // only the right side is null.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The cast relies on the type-id check just above, so o is another AupInfo here.
        List attributeDeltaList = deltaAttributes((AupInfo)o, context);

        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }if (delta != null) {
        // Only a non-null delta is cached, so a pair found equal leaves no stored details.
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * With no policy registered under this class's type id, all three attributes are compared with
   * their engines' default algorithms. With a policy, only the attributes it contains are
   * compared, each with the algorithm it supplies. For example, a policy naming only aups can
   * yield at most an aups delta.
   */
  protected List<AttributeDelta> deltaAttributes(AupInfo that, DeltaContext context) {
    List deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy("_ciam_AupInfo");

    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, AupInfo.Engine.instance._date.delta(this._date,that._date, context));
      deltas = AttributeEngine.add(deltas, AupInfo.Engine.instance._aups.delta(this._aups,that._aups, context));
      deltas = AttributeEngine.add(deltas, AupInfo.Engine.instance._allocations.delta(this._allocations,that._allocations, context));
    } else {
      TypeDeltaAlgorithm algorithm;
      if (classPolicy.containsAttribute(Attributes.date)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.date);
        deltas = AttributeEngine.add(deltas, AupInfo.Engine.instance._date.delta(this._date, that._date,algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.aups)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aups);
        deltas = AttributeEngine.add(deltas, AupInfo.Engine.instance._aups.delta(this._aups, that._aups,algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.allocations)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.allocations);
        deltas = AttributeEngine.add(deltas, AupInfo.Engine.instance._allocations.delta(this._allocations, that._allocations,algorithm, context));
      }

    }

    return deltas;
  }

  
  /**
   * Identifies the three attributes for policies and engines; every constant reports support for
   * any version.
   */
  public static enum Attributes implements Versioned
  {
    date, aups, allocations;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }
  
  public static class Engine extends ClassEngine
  {
    /**
     * Shared singleton through which the instance methods reach the attribute engines; it is built
     * as neither abstract nor final.
     */
    public static final Engine instance = new Engine(AupInfo.class, false, false);
    public AttributeEngine<AupInfo.Attributes> _date;
    public AttributeEngine<AupInfo.Attributes> _aups;
    public AttributeEngine<AupInfo.Attributes> _allocations;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * All three attributes share one affectingContexts set, but each gets its own fresh, empty
     * contextual-engine and optionality maps. Date uses a class engine over Date.Engine, while
     * aups and allocations use array engines whose elements are handled by the Aup and
     * UnitRsaAllocationInfo engines.
     */
    protected void initialise()
    {
      super.initialise();

      HashSet affectingContexts = new HashSet();

      TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);

      Map contextualEngines = new HashMap();

      Map contextualOptionality = new HashMap();
      this._date = new AttributeEngine(AupInfo.Attributes.date, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Aup.Engine.instance));

      contextualEngines = new HashMap();

      contextualOptionality = new HashMap();
      this._aups = new AttributeEngine(AupInfo.Attributes.aups, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(UnitRsaAllocationInfo.Engine.instance));

      contextualEngines = new HashMap();

      contextualOptionality = new HashMap();
      this._allocations = new AttributeEngine(AupInfo.Attributes.allocations, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Returns an instance whose three fields are all null.
     */
    public AupInfo create()
    {
      return new AupInfo();
    }
  }

  /**
   * Accepts every version, so validateClass never sets the unsupported-version error for this
   * class.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
}
