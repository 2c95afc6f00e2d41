/*
 * Holds two update-valued attributes, a StringUpdate location name and a BooleanUpdate state-owned
 * flag, on top of the state inherited from NonCoUnitStateUpdate. Equality, validation, copying and
 * delta generation each run the superclass step first and then handle both attributes through the
 * AttributeEngine objects held by Engine.instance. Those engines are assigned in
 * Engine.initialise, so initialise must have run before any of these calls. validate and delta
 * store their results in the context so a node reached again is not processed twice, and delta
 * generation can be narrowed by a ClassDeltaPolicy registered under TYPE_ID.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.update.BooleanUpdate;
import selveria.cfmu.cua.domain.env.update.StringUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AnspStateUpdate extends NonCoUnitStateUpdate
{
  private static final long serialVersionUID = 1L;
  /**
   * Identifier returned by typeId, used to look up the delta policy, and compared in delta before
   * any attributes are compared.
   */
  public static final String TYPE_ID = "_env_update_ut_AnspStateUpdate";

  @Override public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Returns the object itself, so deltas identify this update by reference, not by its attribute
   * values.
   */
  @Override public Object deltaId()
  {
    return this;
  }

  /**
   * Answers TYPE_ID for this class and for its direct superclass NonCoUnitStateUpdate as invoker;
   * any other class is resolved further up.
   */
  @Override public String typeId( Class<?> invokerClass )
  {
    return invokerClass == AnspStateUpdate.class || invokerClass == AnspStateUpdate.class.getSuperclass()
             ? TYPE_ID
             : super.typeId( invokerClass);
  }

// ------------------------------
// Attribute Management Start
// ------------------------------
  private StringUpdate _locationName;
  /**
   * Both fields may be null; every read goes through the attribute engines, which receive the raw
   * value.
   */
  private BooleanUpdate _stateOwned;

  public void setLocationName( StringUpdate value )
  {
    _locationName = value;
  }
  public StringUpdate getLocationName()
  {
    return _locationName;
  }

  public void setStateOwned( BooleanUpdate value )
  {
    _stateOwned = value;
  }
  public BooleanUpdate getStateOwned()
  {
    return _stateOwned;
  }

// ------------------------------
// Attribute Management End
// ------------------------------

  @Override public int hashCode()
  {
    // Uses only the inherited hash, so two updates that differ only in locationName or stateOwned
    // hash the same; deepEquals compares those fields, so equal objects still get equal hashes.
    int hashCode = super.hashCode();
    return hashCode;
  }

  @Override public AnspStateUpdate copy()
  {
    // Copies through deepCopy with a fresh IEM copy context, so no copy bookkeeping is shared with
    // another copy run.
    return deepCopy( new CopyContext( ExchangeModelType.IEM));
  }

  @Override public boolean deepEquals( ComplexModelObject other, EqualsContext eContext )
  {
    // The same reference is equal at once; otherwise the superclass comparison must pass and the
    // other object must be an AnspStateUpdate before the attributes are compared.
    boolean equal = this == other;
    if( !equal && super.deepEquals( other, eContext))
    {
      if( other instanceof AnspStateUpdate )
      {
        // Both attributes are compared through their engines with the same equality context, and
        // the && means stateOwned is only checked if locationName matched.
        final AnspStateUpdate that = (AnspStateUpdate)other;
// ------------------------------
// Equality Management Start
// ------------------------------
        equal =    Engine.instance._locationName.deepEquals( _locationName, that._locationName, eContext)
        && Engine.instance._stateOwned.deepEquals( _stateOwned, that._stateOwned, eContext);
// ------------------------------
// Equality Management End
// ------------------------------
      }
    }
    return equal;
  }

// ------------------------------
// Validation Management Start
// ------------------------------
  @Override public ClassTypeValidationError validate( ValidateContext context, NMVersion nmVersion )
  {
    ClassTypeValidationError validationError = null;
    // An object already validated in this context returns its stored result, which stops recursion
    // through shared or cyclic references.
    if( context.wasVisited( this))
    {
      validationError = (ClassTypeValidationError)context.getVisitedDetails( this);
    }
    else
    {
      // Marking comes before validateClass so that re-entrant visits stop at the check above; the
      // result is stored only after it is computed.
      context.setVisited( this);
      validationError = validateClass( context, nmVersion);
      context.setVisitedDetails( this, validationError);
    }
    return validationError;
  }

  @Override protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion nmVersion )
  {
    final ClassTypeValidationError superValidationError = super.validateClass( context, nmVersion);
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, nmVersion);
    // This type has no model-level or keyed errors, so the merge gets only the inherited error and
    // the attribute list.
    final String[] emValidationErrors = null;
    final Map<String, List<ValidationError>> validationErrors = null;
    return ClassTypeEngine.add( typeId(),
                                superValidationError,
                                attributeValidationErrorList,
                                emValidationErrors,
                                validationErrors);
  }

  /**
   * Builds the list from null, adding each attribute engine's validation result in turn:
   * locationName first, then stateOwned.
   */
  private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion nmVersion )
  {
    List<AttributeValidationError> attributeValidationErrorList = null;
    attributeValidationErrorList = AttributeEngine.add( attributeValidationErrorList,
                                                        Engine.instance._locationName.validate( _locationName, context, nmVersion));
    attributeValidationErrorList = AttributeEngine.add( attributeValidationErrorList,
                                                        Engine.instance._stateOwned.validate( _stateOwned, context, nmVersion));
    return attributeValidationErrorList;
  }
// ------------------------------
// Validation Management End
// ------------------------------

  @Override public AnspStateUpdate deepCopy( CopyContext copyContext )
  {
    // Creates an empty instance; deepCopyAttributes then fills in the inherited state before this
    // type's two fields.
    AnspStateUpdate result = new AnspStateUpdate();
    deepCopyAttributes( result, copyContext);
    return result;
  }

  protected void deepCopyAttributes( AnspStateUpdate result, CopyContext copyContext )
  {
    // Superclass state is copied first, then each field is copied by its attribute engine with the
    // same copy context, and the result is cast back to its declared update type.
    super.deepCopyAttributes( result, copyContext);
// ------------------------------
// Attribute Copying Start
// ------------------------------
    result._locationName = (StringUpdate)Engine.instance._locationName.deepCopy( _locationName, copyContext);
    result._stateOwned = (BooleanUpdate)Engine.instance._stateOwned.deepCopy( _stateOwned, copyContext);
// ------------------------------
// Attribute Copying End
// ------------------------------
  }

  @Override public ClassTypeDelta delta( ModelObject object, DeltaContext deltaContext )
  {
    ClassTypeDelta typeDelta = null;
    // Identity pair of this and the other object, the memo key for this comparison within the
    // delta context.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, object);
    if( deltaContext.wasVisited( identityPair ))
    {
      typeDelta = (ClassTypeDelta)deltaContext.getVisitedDetails( identityPair );
    }
    else
    {
      deltaContext.setVisited( identityPair );
//  Capture deltas within the class type level fields:
//    eg
//      Type_id delta
//      Class type delta
      if( object == null )
      {
//  The other object is null: record a null delta.
        typeDelta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left FALSE and right TRUE record that this object is present and the other one is null.
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        typeDelta.setNullDelta( nullDelta );
      }
      else if( !typeId().equals( object.typeId() ))
      {
        // The types differ, so only the type identifiers are recorded, e.g. left
        // "_env_update_ut_AnspStateUpdate" against right "_env_update_ut_AnspUpdate".
        typeDelta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( object.typeId() );
        typeDelta.setTypeIdDelta( typeIdDelta );
      }
      else
      {
//  Build the attribute deltas:
        final AnspStateUpdate that = (AnspStateUpdate)object;
        // The cast relies on the matching type identifier checked just above.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes( that, deltaContext);
        // A null list means neither the superclass nor this class reported a difference, so the
        // method returns null.
        if( attributeDeltaList != null )
        {
          typeDelta = new ClassTypeDelta();
          typeDelta.setTypeId( typeId() );
          final AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size()];
          attributeDeltaList.toArray( attributeDeltas);
          typeDelta.setAttributeDeltas( attributeDeltas );
        }
      }
      // Only actual deltas are stored as details; a pair with no difference keeps its visited mark
      // without details.
      if( typeDelta != null )
      {
        deltaContext.setVisitedDetails( identityPair, typeDelta );
      }
    }
    return typeDelta;
  }

  protected List<AttributeDelta> deltaAttributes( AnspStateUpdate object, DeltaContext deltaContext )
  {
    // Starts from the inherited attribute deltas, and this type's deltas are appended to that
    // list.
    List<AttributeDelta> attributeDeltaList = super.deltaAttributes( object, deltaContext );
// ------------------------------
// Delta Generation Start
// ------------------------------
    final ClassDeltaPolicy classDeltaPolicy = (ClassDeltaPolicy)deltaContext.getPolicy( AnspStateUpdate.TYPE_ID );
    // With no policy for this type, both attributes are compared with their engines' default
    // delta.
    if( classDeltaPolicy == null )
    {
      attributeDeltaList = AttributeEngine.add( attributeDeltaList,
                                                Engine.instance._locationName.delta( _locationName, object._locationName, deltaContext));
      attributeDeltaList = AttributeEngine.add( attributeDeltaList,
                                                Engine.instance._stateOwned.delta( _stateOwned, object._stateOwned, deltaContext));
    }
    else
    {
      // With a policy, only the attributes it names are compared, each with the algorithm the
      // policy gives for it; e.g. a policy naming only stateOwned leaves locationName out of the
      // result.
      if( classDeltaPolicy.containsAttribute( Attributes.locationName ))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm( Attributes.locationName );
        attributeDeltaList = AttributeEngine.add( attributeDeltaList,
                                                  Engine.instance._locationName.delta( _locationName, object._locationName, deltaAlgorithm, deltaContext));
      }
      if( classDeltaPolicy.containsAttribute( Attributes.stateOwned ))
      {
        final TypeDeltaAlgorithm deltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm( Attributes.stateOwned );
        attributeDeltaList = AttributeEngine.add( attributeDeltaList,
                                                  Engine.instance._stateOwned.delta( _stateOwned, object._stateOwned, deltaAlgorithm, deltaContext));
      }
    }
// ------------------------------
// Delta Generation End
// ------------------------------
    return attributeDeltaList;
  }

  /**
   * Attribute names for this type: the ones in the independent section plus locationName and
   * stateOwned, which key the attribute engines and the delta policy lookups.
   */
  public enum Attributes implements Versioned
  {
// ------------------------------
// Independent Attributes Start
// ------------------------------
  period,
  name,
  note,
  country,
  addresses,
  aerodromeUnits,
  airspaceUnits,
  relatedRoutes,
  ifpsErrorGroup,
  delegatedAirspaces,
// ------------------------------
// Independent Attributes End
// ------------------------------
    locationName,
    /**
     * Each attribute name is reported as supported for every NMVersion.
     */
    stateOwned;

    public boolean isSupportedBy( NMVersion nmVersion )
    {
// ------------------------------
// Attribute Version Management Start
// ------------------------------
        return true;
// ------------------------------
// Attribute Version Management End
// ------------------------------
    }
  }

  /**
   * The type itself is reported as supported for every NMVersion.
   */
  @Override public boolean isSupportedBy( NMVersion nmVersion )
  {
    return  true;
  }

  public static class Engine extends NonCoUnitStateUpdate.Engine
  {
    /**
     * Single shared engine for this type; deepEquals, validation, copying and delta all reach the
     * attribute engines through it.
     */
    public final static Engine instance = new Engine(AnspStateUpdate.class, false, false);
    /**
     * Assigned in initialise; they stay null until it runs, and every attribute operation above
     * dereferences them.
     */
    public AttributeEngine<Attributes> _locationName;
    public AttributeEngine<Attributes> _stateOwned;

    protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
    {
      super( type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      // The superclass initialises first so inherited engines exist before this type's attribute
      // engines are added.
      super.initialise();
      // Both attribute engines share the same set of affecting contexts
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // Wraps StringUpdate's engine in a ClassTypeEngine, with empty per-context type and presence
      // maps.
      _locationName = new AttributeEngine<Attributes>( Attributes.locationName,
                                                       true,
                                                       new ClassTypeEngine( StringUpdate.Engine.instance),
                                                       new HashMap<ValidationContext, TypeEngine>(),
                                                       new HashMap<ValidationContext, AttributePresence>(),
                                                       affectingContexts);
      // Same set-up as locationName, but with BooleanUpdate's engine, and it takes the same
      // affecting-context set.
      _stateOwned = new AttributeEngine<Attributes>( Attributes.stateOwned,
                                                     true,
                                                     new ClassTypeEngine( BooleanUpdate.Engine.instance),
                                                     new HashMap<ValidationContext, TypeEngine>(),
                                                     new HashMap<ValidationContext, AttributePresence>(),
                                                     affectingContexts);
    }

    /**
     * Returns a new empty AnspStateUpdate whose two attributes start as null.
     */
    public AnspStateUpdate create()
    {
      return new AnspStateUpdate();
    }
  }

}
