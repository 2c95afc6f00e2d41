/*
 * Holds four identifying values for a flight (an aircraft id, two aerodrome ids and a DateTime)
 * and gives them the exchange-model operations: deep equality, validation against a version, deep
 * copy and attribute-level delta. Each operation walks the four attributes in the same fixed order
 * and hands every value to its own AttributeEngine, held by the nested Engine singleton, so that
 * singleton's initialise must have run before any of these calls. Validation and delta record each
 * visited object or object pair in the passed context and reuse the stored result on a repeat
 * visit. The overloads without a context build a fresh one for the IEM exchange model.
 */
package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlightKeys
  implements ModelClass
{
  private static final long serialVersionUID = 1L;

  public FlightKeys()
  {
  }

  /**
   * Type identifier returned by typeId() and used as the key when deltaAttributes looks up a
   * class-specific policy in the DeltaContext.
   */
  public static final String TYPE_ID = "_FlightKeys";

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Returns the object itself, so delta identity is instance identity rather than attribute
   * content.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoker class is ignored, and every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  public void setAircraftId(final String _aircraftId)
  {
    this._aircraftId = _aircraftId;
  }

  public String getAircraftId()
  {
    return _aircraftId;
  }

  private String _aircraftId;

  public void setAdep(final String _adep)
  {
    this._adep = _adep;
  }

  public String getAdep()
  {
    return _adep;
  }

  private String _adep;

  public void setAdes(final String _ades)
  {
    this._ades = _ades;
  }

  public String getAdes()
  {
    return _ades;
  }

  private String _ades;

  public void setIobdt(final DateTime _iobdt)
  {
    this._iobdt = _iobdt;
  }

  public DateTime getIobdt()
  {
    return _iobdt;
  }

  private DateTime _iobdt;

  /**
   * Every instance hashes to zero, which stays consistent with equals whichever attribute values
   * deepEquals compares, so any two objects that equals accepts share a hash code.
   */
  @Override
  public int hashCode()
  {
    int code = 0;
    return code;
  }

  /**
   * Accepts any ComplexModelObject, but deepEquals returns true only for this instance or another
   * FlightKeys whose four attributes match. Null and non-model objects give false, and each call
   * creates a new IEM EqualsContext.
   */
  @Override
  public final boolean equals(Object o)
  {
    if(o instanceof ComplexModelObject)
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    else
      return false;
  }

    /**
     * Default version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a new ValidateContext with the IEM model and the default validation
     * context, so no context is shared with earlier calls.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(
                new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role),
                version
        );
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

  @Override
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public FlightKeys copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * The same instance short-circuits to true. Otherwise a FlightKeys argument is compared
   * attribute by attribute through each AttributeEngine with the given context, and && stops at
   * the first mismatch, so later attributes are not compared. Any other type leaves the result
   * false.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = (this == o);
    if(!equals && (o instanceof FlightKeys))
    {
      FlightKeys that = (FlightKeys) o;

      // Compare primitive and native java type attributes
      // Compare more complex attributes and associations via recursive call to deepEquals
    equals =
        FlightKeys.Engine.instance._aircraftId.deepEquals(
          this._aircraftId,
          that._aircraftId,
          context
        ) &&
      FlightKeys.Engine.instance._adep.deepEquals(
          this._adep,
          that._adep,
          context
        ) &&
      FlightKeys.Engine.instance._ades.deepEquals(
          this._ades,
          that._ades,
          context
        ) &&
      FlightKeys.Engine.instance._iobdt.deepEquals(
          this._iobdt,
          that._iobdt,
          context
        );
    }
    return equals;
  }

  /**
   * Marks this object visited before validateClass runs, so a re-entrant call for the same object
   * during its own validation takes the first branch instead of recursing. The computed error,
   * possibly null, is stored afterwards and returned to later visits in the same context.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError classError = null;
    if( context.wasVisited(this) )
    {
        classError = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
        context.setVisited(this);
        classError = validateClass(context, version);
        context.setVisitedDetails(this, classError);
    }

    return classError;
  }

  /**
   * Since isSupportedBy always returns true here, classError stays null. The result is whatever
   * ClassTypeEngine.add returns from the type id, that null version error, the attribute errors
   * and two null slots for element and named errors.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError classError = null;
    if (!isSupportedBy(version))
    {
        classError = new ClassTypeValidationError();
        classError.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> _attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), classError, _attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Starts from null and threads the list through AttributeEngine.add once per attribute, taking
   * back the list to pass on. Each value is checked by its own engine with the same context and
   * version.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> _attributeValidationErrorList = null;

    _attributeValidationErrorList = AttributeEngine.add(
      _attributeValidationErrorList,
      Engine.instance._aircraftId.validate(
        this._aircraftId,
        context,
        version
      )
      );

    _attributeValidationErrorList = AttributeEngine.add(
      _attributeValidationErrorList,
      Engine.instance._adep.validate(
        this._adep,
        context,
        version
      )
      );

    _attributeValidationErrorList = AttributeEngine.add(
      _attributeValidationErrorList,
      Engine.instance._ades.validate(
        this._ades,
        context,
        version
      )
      );

    _attributeValidationErrorList = AttributeEngine.add(
      _attributeValidationErrorList,
      Engine.instance._iobdt.validate(
        this._iobdt,
        context,
        version
      )
      );

    return _attributeValidationErrorList;
  }


  /**
   * Creates an empty FlightKeys and fills it via deepCopyAttributes, so each copied value is
   * whatever the matching engine's deepCopy returns for the shared context.
   */
  @Override
  public FlightKeys deepCopy(CopyContext context)
  {
    FlightKeys copy = new FlightKeys();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * The casts narrow each engine's deepCopy result back to the field type. The DateTime goes
   * through its class engine with the same CopyContext as the strings.
   */
  protected void deepCopyAttributes(FlightKeys copy, CopyContext context)
  {

    copy._aircraftId = (String) FlightKeys.Engine.instance._aircraftId.deepCopy(
     this._aircraftId,
     context
      );

    copy._adep = (String) FlightKeys.Engine.instance._adep.deepCopy(
     this._adep,
     context
      );

    copy._ades = (String) FlightKeys.Engine.instance._ades.deepCopy(
     this._ades,
     context
      );

    copy._iobdt = (DateTime) FlightKeys.Engine.instance._iobdt.deepCopy(
     this._iobdt,
     context
      );

  }

  /**
   * The visited check keys on the (this, o) IdentityPair, so a pair already compared in this
   * context returns its stored delta rather than being recomputed. The result is a null-delta when
   * o is null, a type-id delta when the type ids differ, and otherwise the attribute deltas; a
   * null return means no delta.
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    if( context.wasVisited(identityPair) )
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // Left FALSE and right TRUE record that this side is present and the other side is null.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // For example, comparing with an object whose typeId is "_FuelConsumption" gives left
        // "_FlightKeys" and right "_FuelConsumption" with no attribute comparison. This check must
        // come before the cast below, which would throw ClassCastException for another class.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // A null list leaves delta null, so the method returns null. Otherwise the list is copied
        // into an array inside a new ClassTypeDelta tagged with this type id.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightKeys)o, context);
        if( attributeDeltaList == null )
        {
          // no delta
            }
            else
            {
                delta = new ClassTypeDelta();
                delta.setTypeId(typeId());
                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                attributeDeltaList.toArray(attributeDeltas);
                delta.setAttributeDeltas(attributeDeltas);
            }
        }

        // Only non-null deltas are stored, so a pair with no delta is recorded as visited without
        // details.
        if (delta != null)
        {
            context.setVisitedDetails(identityPair, delta);
        }
      }

    return delta;
    }

  /**
   * Without a policy for TYPE_ID, all four attributes are compared through the engine overload
   * that takes no algorithm. With a policy, only the attributes it contains are compared, each
   * with the algorithm the policy gives. For example, a policy listing just adep and iobdt makes
   * two engine calls and ignores any change to aircraftId or ades.
   */
  protected List<AttributeDelta> deltaAttributes(FlightKeys that, DeltaContext context)
  {
    List<AttributeDelta> attrDeltaList = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null)
    {
      attrDeltaList
              = AttributeEngine.add(attrDeltaList,
                                    Engine.instance._aircraftId.delta(
                                    this._aircraftId,
                                    that._aircraftId,
                                    context));
      attrDeltaList
              = AttributeEngine.add(attrDeltaList,
                                    Engine.instance._adep.delta(
                                    this._adep,
                                    that._adep,
                                    context));
      attrDeltaList
              = AttributeEngine.add(attrDeltaList,
                                    Engine.instance._ades.delta(
                                    this._ades,
                                    that._ades,
                                    context));
      attrDeltaList
              = AttributeEngine.add(attrDeltaList,
                                    Engine.instance._iobdt.delta(
                                    this._iobdt,
                                    that._iobdt,
                                    context));

    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.aircraftId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
        attrDeltaList
                = AttributeEngine.add(attrDeltaList,
                                      Engine.instance._aircraftId.delta(
                                      this._aircraftId,
                                      that._aircraftId,
                                      algorithm,
                                      context));
      }
      if (classPolicy.containsAttribute(Attributes.adep))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adep);
        attrDeltaList
                = AttributeEngine.add(attrDeltaList,
                                      Engine.instance._adep.delta(
                                      this._adep,
                                      that._adep,
                                      algorithm,
                                      context));
      }
      if (classPolicy.containsAttribute(Attributes.ades))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ades);
        attrDeltaList
                = AttributeEngine.add(attrDeltaList,
                                      Engine.instance._ades.delta(
                                      this._ades,
                                      that._ades,
                                      algorithm,
                                      context));
      }
      if (classPolicy.containsAttribute(Attributes.iobdt))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iobdt);
        attrDeltaList
                = AttributeEngine.add(attrDeltaList,
                                      Engine.instance._iobdt.delta(
                                      this._iobdt,
                                      that._iobdt,
                                      algorithm,
                                      context));
      }

    }

    return attrDeltaList;
  }


  /**
   * Keys for the four attributes, passed to each AttributeEngine and used to ask ClassDeltaPolicy
   * which attributes to compare. isSupportedBy returns true, so every attribute is valid in every
   * version.
   */
  public enum Attributes
    implements Versioned
  {
    aircraftId,
    adep,
    ades,
    iobdt;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  /**
   * Always true, so validateClass never records an unsupported version for this class.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }


  /**
   * Holds one AttributeEngine per attribute. The fields are assigned only in initialise, not in
   * the constructor, so they are null until initialise has run.
   */
  public static class Engine
    extends ClassEngine
  {
    /**
     * Single shared engine read by every FlightKeys method; the flags pass the class to
     * ClassEngine as neither abstract nor final.
     */
    public static final Engine instance = new Engine(FlightKeys.class, false, false);
    public AttributeEngine<Attributes> _aircraftId;
    public AttributeEngine<Attributes> _adep;
    public AttributeEngine<Attributes> _ades;
    public AttributeEngine<Attributes> _iobdt;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();

      // shared by all attribute engines of this class
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      {
        // aircraftId uses a typedef wrapper around the aircraft-id data type engine. In this block
        // and the three below, the contextual engine and optionality maps are left empty.
        TypeEngine defaultEngine = new TypedefTypeEngine(AircraftId_DataTypeEngine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _aircraftId = new AttributeEngine<Attributes>(Attributes.aircraftId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      {
        // adep and ades use the same aerodrome data type engine, each through its own
        // TypedefTypeEngine wrapper and its own empty maps. The affecting-context set is the
        // single instance created above and shared by all four attribute engines.
        TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _adep = new AttributeEngine<Attributes>(Attributes.adep, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      {
        TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _ades = new AttributeEngine<Attributes>(Attributes.ades, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      {
        // iobdt holds a nested class value, so it is handled by a ClassTypeEngine over DateTime's
        // own Engine rather than by a typedef data type engine.
        TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _iobdt = new AttributeEngine<Attributes>(Attributes.iobdt, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

    }

    /**
     * Returns a new instance with all four attributes null.
     */
    @Override
    public FlightKeys create()
    {
      return new FlightKeys();
    }
  }

}
