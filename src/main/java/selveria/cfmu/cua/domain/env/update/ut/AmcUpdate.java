/*
 * Models an update type with no attributes of its own, so each operation only adds class-level
 * bookkeeping on top of NonCoUnitUpdate. Copying, equality, validation and delta computation each
 * call the superclass step first and add nothing at the attribute level. validate and delta store
 * their results in the supplied context, keyed by the object or by an identity pair, so a node
 * reached again in a shared or cyclic graph returns the earlier result instead of being processed
 * again. Engine.instance is the type's factory.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class AmcUpdate extends NonCoUnitUpdate
{
  private static final long serialVersionUID = 1L;
  /**
   * Identifier returned by typeId and compared in delta; two objects are only compared attribute
   * by attribute when their identifiers match.
   */
  public static final String TYPE_ID = "_env_update_ut_AmcUpdate";

  @Override public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Returns the object itself, so deltas identify an AmcUpdate by reference rather than by any
   * attribute value.
   */
  @Override public Object deltaId()
  {
    return this;
  }

  /**
   * Answers TYPE_ID when the invoker is this class or its direct superclass; any other invoker
   * class is resolved further up the chain.
   */
  @Override public String typeId( Class<?> invokerClass )
  {
    return invokerClass == AmcUpdate.class || invokerClass == AmcUpdate.class.getSuperclass()
             ? TYPE_ID
             : super.typeId( invokerClass);
  }

  /**
   * Adds nothing to the inherited hash, which matches deepEquals, since that adds no attribute
   * checks either.
   */
  @Override public int hashCode()
  {
    int hashCode = super.hashCode();
    return hashCode;
  }

  /**
   * Copies through deepCopy with a fresh IEM copy context, so no copy bookkeeping is shared with
   * another copy run.
   */
  @Override public AmcUpdate copy()
  {
    return deepCopy( new CopyContext( ExchangeModelType.IEM));
  }

  @Override public boolean deepEquals( ComplexModelObject other, EqualsContext eContext )
  {
    // The same reference is equal at once; otherwise the superclass comparison must pass and the
    // other object must also be an AmcUpdate, or the result stays false.
    boolean equal = this == other;
    if( !equal && super.deepEquals( other, eContext))
    {
      if( other instanceof AmcUpdate )
      {
        // No attributes to evaluate
        equal = true;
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
    // An object already seen returns its stored result, which stops endless recursion when the
    // graph leads back here.
    if( context.wasVisited( this))
    {
      validationError = (ClassTypeValidationError)context.getVisitedDetails( this);
    }
    else
    {
      // The object is marked before validating so that a nested path back to it takes the visited
      // branch; the result is stored once it is known.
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
    // This type has no model-level or keyed errors, so only the inherited and attribute errors go
    // into the merge.
    final String[] emValidationErrors = null;
    final Map<String, List<ValidationError>> validationErrors = null;
    return ClassTypeEngine.add( typeId(),
                                superValidationError,
                                attributeValidationErrorList,
                                emValidationErrors,
                                validationErrors);
  }

  /**
   * Returns null because the type has no attributes; null stands for no attribute errors in the
   * merge.
   */
  private static List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion nmVersion )
  {
    List<AttributeValidationError> attributeValidationErrorList = null;
    //  No attributes currently specified for this type.
    return attributeValidationErrorList;
  }
// ------------------------------
// Validation Management End
// ------------------------------

  @Override public AmcUpdate deepCopy( CopyContext copyContext )
  {
    // Creates a bare instance and lets the superclass chain fill in the inherited state.
    AmcUpdate result = new AmcUpdate();
    deepCopyAttributes( result, copyContext);
    return result;
  }

  protected void deepCopyAttributes( AmcUpdate result, CopyContext copyContext )
  {
    super.deepCopyAttributes( result, copyContext);
  }

  @Override public ClassTypeDelta delta( ModelObject object, DeltaContext deltaContext )
  {
    ClassTypeDelta typeDelta = null;
    // Pairs this object with the other by identity, so each pair is compared only once per delta
    // context.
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
        // Left FALSE and right TRUE record that this side exists while the other side is null.
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        typeDelta.setNullDelta( nullDelta );
      }
      else if( !typeId().equals( object.typeId() ))
      {
        // The types differ, e.g. against an AnspUpdate left is "_env_update_ut_AmcUpdate" and
        // right is "_env_update_ut_AnspUpdate", and no attributes are compared.
        typeDelta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( object.typeId() );
        typeDelta.setTypeIdDelta( typeIdDelta );
      }
      else
      {
        //  Build the attribute deltas:
        final AmcUpdate that = (AmcUpdate)object;
        final List<AttributeDelta> attributeDeltaList = deltaAttributes( that, deltaContext);
        // A null list means the superclass found no differences, so no ClassTypeDelta is built and
        // the method returns null.
        if( attributeDeltaList != null )
        {
          typeDelta = new ClassTypeDelta();
          typeDelta.setTypeId( typeId() );
          final AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size()];
          attributeDeltaList.toArray( attributeDeltas);
          typeDelta.setAttributeDeltas( attributeDeltas );
        }
      }
      // Only non-null results are stored as details; a pair with no difference stays marked as
      // visited but has no stored delta.
      if( typeDelta != null )
      {
        deltaContext.setVisitedDetails( identityPair, typeDelta );
      }
    }
    return typeDelta;
  }

  protected List<AttributeDelta> deltaAttributes( AmcUpdate object, DeltaContext deltaContext )
  {
    List<AttributeDelta> attributeDeltaList = super.deltaAttributes( object, deltaContext );
    return attributeDeltaList;
  }

  /**
   * Lists this type's attribute names; each one comes from the inheritance chain, because the
   * class declares no fields of its own.
   */
  public enum Attributes implements Versioned
  {
// ------------------------------
// Independent Attributes Start
// ------------------------------
  uuid,
  uid,
  bid,
  states;
// ------------------------------
// Independent Attributes End
// ------------------------------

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
   * Reported as supported for every NMVersion.
   */
  @Override public boolean isSupportedBy( NMVersion nmVersion )
  {
    return    true;
  }

  public static class Engine extends NonCoUnitUpdate.Engine
  {
    /**
     * Single shared engine for this type, built as neither abstract nor final; create returns a
     * new empty AmcUpdate.
     */
    public final static Engine instance = new Engine(AmcUpdate.class, false, false);

    protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
    {
      super( type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      super.initialise();
    }

    public AmcUpdate create()
    {
      return new AmcUpdate();
    }
  }

}
