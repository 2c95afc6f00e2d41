/*
 * Holds one FUA restriction with two string attributes (id, remark) and three boolean attributes
 * (confirmed, active, p3); each boolean is paired with a flag that marks it as unset. Equality,
 * validation, copying and delta all go through the per-attribute AttributeEngines held by the
 * nested Engine singleton, which builds them in initialise. Validation stores its result in the
 * ValidateContext under this object, and delta stores its result in the DeltaContext under the
 * (this, other) pair, so repeated visits reuse the stored work. The short overloads build default
 * IEM contexts and use CURRENT_VERSION before they delegate to the full visitor methods.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.UuidEngine;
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

public class FuaRestriction implements ModelClass
{
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "airspace_fua_FuaRestriction";

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  public String typeId(Class<?> invokerClass)
  {
    return TYPE_ID;
  }

  private String _id;

  public void setId(String _id)
  {
    this._id = _id;
  }

  public String getId()
  {
    return this._id;
  }

  private boolean _confirmed;

  /**
   * Starts true, so a new instance treats confirmed as unset until setConfirmed is called.
   */
  private boolean _confirmedNull = true;

  public void setConfirmed(boolean _confirmed)
  {
    this._confirmed = _confirmed;
    this._confirmedNull = false;
  }

  /**
   * Throws UndefinedPrimitiveFieldException for an unset value rather than returning the default
   * false.
   */
  public boolean getConfirmed()
  {
    if (_confirmedNull)
    {
      throw new UndefinedPrimitiveFieldException("confirmed");
    }
    return this._confirmed;
  }

  /**
   * Only the flag changes; the old boolean stays in _confirmed, but the getter and delta treat the
   * attribute as unset.
   */
  public void setConfirmedNull()
  {
    this._confirmedNull = true;
  }

  public boolean isConfirmedNull()
  {
    return this._confirmedNull;
  }

  private String _remark;

  public void setRemark(String _remark)
  {
    this._remark = _remark;
  }

  public String getRemark()
  {
    return this._remark;
  }

  private boolean _active;

  /**
   * Same unset-flag scheme as confirmed: true until setActive, and getActive throws while it is
   * set.
   */
  private boolean _activeNull = true;

  public void setActive(boolean _active)
  {
    this._active = _active;
    this._activeNull = false;
  }

  public boolean getActive()
  {
    if (_activeNull)
    {
      throw new UndefinedPrimitiveFieldException("active");
    }
    return this._active;
  }

  public void setActiveNull()
  {
    this._activeNull = true;
  }

  public boolean isActiveNull()
  {
    return this._activeNull;
  }

  private boolean _p3;

  /**
   * Same unset-flag scheme as confirmed and active, applied to p3.
   */
  private boolean _p3Null = true;

  public void setP3(boolean _p3)
  {
    this._p3 = _p3;
    this._p3Null = false;
  }

  public boolean getP3()
  {
    if (_p3Null)
    {
      throw new UndefinedPrimitiveFieldException("p3");
    }
    return this._p3;
  }

  public void setP3Null()
  {
    this._p3Null = true;
  }

  public boolean isP3Null()
  {
    return this._p3Null;
  }

  /**
   * Every instance returns 0, which keeps the hash code consistent with the attribute-based equals
   * at the cost of putting every instance in the same hash bucket.
   */
  public int hashCode()
  {
    // Constant hash code; attributes are not taken into account.
    int code = 0;
    return code;
  }

  /**
   * Any ComplexModelObject is passed to deepEquals with a fresh IEM context, but deepEquals is
   * true only for the same instance or a FuaRestriction with matching attributes.
   */
  public final boolean equals(Object o)
  {
    if (o instanceof ComplexModelObject)
    {
      return this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 } );

  public final ClassTypeValidationError validate(String role)
  {
    return this.validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    // Builds an IEM ValidateContext with the DEFAULT validation context and the given role, so
    // every validate overload ends in the context-and-version form.
    return this.validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context)
  {
    return this.validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject o)
  {
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public FuaRestriction copy()
  {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public enum Attributes implements Versioned
  {
    id,
    confirmed,
    remark,
    active,
    p3;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  //
  // visitors
  //

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // An identical reference is equal at once. Otherwise the attributes are compared in
    // declaration order, and && stops at the first mismatch. Each boolean passes both its value
    // and its unset flag.
    boolean equals = (this==o);
    if (!equals && (o instanceof FuaRestriction))
    {
      FuaRestriction that = (FuaRestriction)o;
      equals =
          Engine.instance._id.deepEquals(this._id, that._id, context)
          && Engine.instance._confirmed.deepEquals(this._confirmed, this._confirmedNull, that._confirmed, that._confirmedNull, context)
          && Engine.instance._remark.deepEquals(this._remark, that._remark, context)
          && Engine.instance._active.deepEquals(this._active, this._activeNull, that._active, that._activeNull, context)
          && Engine.instance._p3.deepEquals(this._p3, this._p3Null, that._p3, that._p3Null, context)
      ;
    }

    return equals;
  }

  //
  // validation
  //

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // Results are cached in the context under this object. The object is marked visited before
    // validateClass runs, and its error, which may be null, is stored afterwards.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = this.validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // When the version is unsupported, the error starts with that version formatted with three
    // components; the attribute errors are still collected afterwards.
    if (!this.isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

    // This class has no element-level or keyed validation errors, so both are passed as null and
    // ClassTypeEngine.add merges only the attribute errors into the error.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    return error;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // attributes
    errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._confirmed.validate(this._confirmed, this._confirmedNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._remark.validate(this._remark, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._active.validate(this._active, this._activeNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._p3.validate(this._p3, this._p3Null, context, version));

    return errors;
  }

  //
  // copy
  //

  public FuaRestriction deepCopy(CopyContext context)
  {
    // The copy is created with its defaults and then overwritten field by field in
    // deepCopyAttributes, which is protected so that copying can be extended.
    FuaRestriction copy = new FuaRestriction();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(FuaRestriction copy, CopyContext context)
  {
    // Strings are copied through their attribute engines. The boolean value and unset-flag pairs
    // are assigned directly, so an unset attribute stays unset in the copy.
    copy._id = (String)Engine.instance._id.deepCopy(this._id, context);
    copy._confirmed = this._confirmed;
    copy._confirmedNull = this._confirmedNull;
    copy._remark = (String)Engine.instance._remark.deepCopy(this._remark, context);
    copy._active = this._active;
    copy._activeNull = this._activeNull;
    copy._p3 = this._p3;
    copy._p3Null = this._p3Null;
  }

  //
  // delta
  //

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // Deltas are memoised per (this, o) identity pair, so comparing the same two objects again
    // returns the stored result.
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // A null o gives a null delta with left FALSE and right TRUE, meaning only the other side is
      // null.
      if (o==null)
      {
        // When only o is null
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!this.typeId().equals(o.typeId()))
      {
        // Different types
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // In all other cases, attributes delta shall be computed if they exist
        List<AttributeDelta> attributeDeltaList = this.deltaAttributes((FuaRestriction)o, context);
        // A null list means no attribute differed, so delta stays null and the method reports no
        // difference for a same-type pair.
        if (attributeDeltaList!=null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Save the local delta and return it
      if (delta!=null) context.setVisitedDetails(identityPair, delta);

    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(FuaRestriction that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // When a policy is registered under this class's type id, only the attributes it contains are
    // compared, each with the TypeDeltaAlgorithm that the policy assigns. Without a policy, all
    // five attributes are compared with the default algorithm.
    ClassDeltaPolicy classPolicy = context.getPolicy("airspace_fua_FuaRestriction");

    if (classPolicy==null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
      // An unset boolean is passed as null and a set one is boxed, so one unset side against a set
      // side is compared as null against a Boolean.
      deltas = AttributeEngine.add(deltas, Engine.instance._confirmed.delta((this._confirmedNull ? null : this._confirmed) , (that._confirmedNull ? null : that._confirmed) , context));
      deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(this._remark, that._remark, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._active.delta((this._activeNull ? null : this._active) , (that._activeNull ? null : that._active) , context));
      deltas = AttributeEngine.add(deltas, Engine.instance._p3.delta((this._p3Null ? null : this._p3) , (that._p3Null ? null : that._p3) , context));
    }
    else
    {
      // An attribute left out of the policy adds nothing to the list, even when its values differ.
      if (classPolicy.containsAttribute(Attributes.id))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
        deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.confirmed))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.confirmed);
        deltas = AttributeEngine.add(deltas, Engine.instance._confirmed.delta((this._confirmedNull ? null : this._confirmed) , (that._confirmedNull ? null : that._confirmed) , algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.remark))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.remark);
        deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(this._remark, that._remark, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.active))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.active);
        deltas = AttributeEngine.add(deltas, Engine.instance._active.delta((this._activeNull ? null : this._active) , (that._activeNull ? null : that._active) , algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.p3))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.p3);
        deltas = AttributeEngine.add(deltas, Engine.instance._p3.delta((this._p3Null ? null : this._p3) , (that._p3Null ? null : that._p3) , algorithm, context));
      }
    }

    return deltas;
  }

  //
  // Type engine.
  //
  public static class Engine extends ClassEngine
  {
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw Class cast passes the wildcard type through to the ClassEngine constructor.
      super((Class)type, isAbstract, isFinal);
    }

    /**
     * Shared engine for concrete FuaRestriction, created as neither abstract nor final; every
     * visitor method reads its attribute engines through this instance.
     */
    public static final Engine instance = new Engine(FuaRestriction.class, false, false);

    // attributes engines
    public AttributeEngine<Attributes> _id;
    public AttributeEngine<Attributes> _confirmed;
    public AttributeEngine<Attributes> _remark;
    public AttributeEngine<Attributes> _active;
    public AttributeEngine<Attributes> _p3;

    /**
     * The superclass is initialised first. Each attribute then gets a default type engine plus
     * empty maps of per-context engines and presence, and all five share the one empty
     * affectingContexts set.
     */
    protected void initialise()
    {
      // Super class engine is initialised first
      super.initialise();

      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // The id attribute is a typedef over UuidEngine, so its validation, copy and delta go
      // through that engine.
      TypeEngine defaultIdEngine = new TypedefTypeEngine(UuidEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualIdEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualIdOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _id = new AttributeEngine<Attributes>(Attributes.id, true, defaultIdEngine, contextualIdEngines, contextualIdOptionality, affectingContexts);
      // Each boolean attribute gets its own BooleanTypeEngine instance.
      TypeEngine defaultConfirmedEngine = new BooleanTypeEngine();
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualConfirmedEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualConfirmedOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _confirmed = new AttributeEngine<Attributes>(Attributes.confirmed, true, defaultConfirmedEngine, contextualConfirmedEngines, contextualConfirmedOptionality, affectingContexts);
      TypeEngine defaultRemarkEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualRemarkEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualRemarkOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _remark = new AttributeEngine<Attributes>(Attributes.remark, true, defaultRemarkEngine, contextualRemarkEngines, contextualRemarkOptionality, affectingContexts);
      TypeEngine defaultActiveEngine = new BooleanTypeEngine();
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualActiveEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualActiveOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _active = new AttributeEngine<Attributes>(Attributes.active, true, defaultActiveEngine, contextualActiveEngines, contextualActiveOptionality, affectingContexts);
      TypeEngine defaultP3Engine = new BooleanTypeEngine();
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualP3Engines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualP3Optionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _p3 = new AttributeEngine<Attributes>(Attributes.p3, true, defaultP3Engine, contextualP3Engines, contextualP3Optionality, affectingContexts);
    }

    public FuaRestriction create()
    {
      // Returns a fresh instance with null strings and all three booleans unset.
      return new FuaRestriction();
    }
  }



}
