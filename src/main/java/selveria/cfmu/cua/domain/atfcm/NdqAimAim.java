/*
 * Models a query for a hierarchy of airspace information messages and declares no fields beyond
 * AbstractNdqAim. Its copy, equality, validation and delta operations therefore reduce to the
 * superclass behaviour plus a check under its own type id. Validation and delta cache results per
 * object or object pair in the context passed in, marking them visited before the work so repeated
 * or re-entrant visits reuse the earlier result. The nested Engine singleton supplies create() for
 * blank instances and otherwise inherits the abstract query's meta-model set-up.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * An Airspace Information Message (AIM) Query which allows users to search for a hierarchy of AIMs satisfying the
 * specified criteria.
 */
public class NdqAimAim extends AbstractNdqAim
{
  private static final long serialVersionUID = 1L;

  /**
   * Type key returned by typeId(); delta treats any object reporting a different key as a
   * different type.
   */
  public static final String TYPE_ID = "_atfcm_NdqAimAim";

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  @Override
  public Object deltaId()
  {
    return this;
  }

  @Override
  public String typeId( Class<?> invokerClass )
  {
    // Invoker NdqAimAim.class or AbstractNdqAim.class yields "_atfcm_NdqAimAim"; any other class
    // is resolved by the superclass.
    if( invokerClass == NdqAimAim.class
      || invokerClass == NdqAimAim.class.getSuperclass() )
    {
      return TYPE_ID;
    }
    return super.typeId( invokerClass );
  }

  @Override
  public int hashCode()
  {
    // Hash comes wholly from the superclass, since this class adds no fields.
    int code = super.hashCode();
    return code;
  }

  @Override
  public NdqAimAim copy()
  {
    return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }

  @Override
  public boolean deepEquals( ComplexModelObject o, EqualsContext context )
  {
    boolean equals = this == o;
    // Beyond identity, equality needs only the superclass comparison and o being an NdqAimAim; no
    // fields of this class are compared.
    if( !equals && super.deepEquals( o, context ) && o instanceof NdqAimAim )
    {
      equals = true;
    }

    return equals;
  }

  @Override
  public ClassTypeValidationError validate(
    ValidateContext context,
    NMVersion version )
  {
    ClassTypeValidationError error = null;

    if( context.wasVisited( this ) )
    {
      error = (ClassTypeValidationError) context.getVisitedDetails( this );
    }
    else
    {
      // Marked visited before validateClass, so a re-entrant call for this object takes the cached
      // branch.
      context.setVisited( this );
      error = validateClass( context, version );
      context.setVisitedDetails( this, error );
    }

    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(
    ValidateContext context,
    NMVersion version )
  {
    // Superclass errors are merged under this type id together with the null attribute list from
    // validateAttributes.
    ClassTypeValidationError error = super.validateClass( context, version );
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
    String emElementErrorsStr[] = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    error = ClassTypeEngine.add(
      typeId(),
      error,
      attributeValidationErrorList,
      emElementErrorsStr,
      validationErrorsStr );

    return error;
  }

  private static List<AttributeValidationError> validateAttributes(
    ValidateContext context,
    NMVersion version )
  {
    // The class declares no attribute fields, so there is nothing to check and null is returned.
    List<AttributeValidationError> errors = null;
    return errors;
  }

  @Override
  public NdqAimAim deepCopy( CopyContext context )
  {
    // Only inherited attributes are copied into the blank instance.
    NdqAimAim copy = new NdqAimAim();
    deepCopyAttributes( copy, context );

    return copy;
  }

  protected void deepCopyAttributes(
    NdqAimAim copy,
    CopyContext context )
  {
    super.deepCopyAttributes( copy, context );
  }

  @Override
  public ClassTypeDelta delta( ModelObject o, DeltaContext context )
  {
    ClassTypeDelta delta = null;
    // Keyed on the (this, o) pair, so repeating the comparison of the same two objects returns the
    // first result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

    if( context.wasVisited( identityPair ) )
    {
      delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
    }
    else
    {
      context.setVisited( identityPair );

      // A null counterpart gives a null delta with left FALSE and right TRUE.
      if( o == null )
      {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        delta.setNullDelta( nullDelta );
      }
      else if( ! typeId().equals( o.typeId() ) )
      {
        // A type mismatch, such as against an NdqAimFile, records "_atfcm_NdqAimAim" to
        // "_atfcm_NdqAimFile" and compares no attributes.
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( o.typeId() );
        delta.setTypeIdDelta( typeIdDelta );
      }
      else
      {
        final List<AttributeDelta> attributeDeltaList = deltaAttributes( (NdqAimAim) o, context );

        // A ClassTypeDelta is created only when the inherited attribute comparison returns a list.
        if( attributeDeltaList != null )
        {
          delta = new ClassTypeDelta();
          delta.setTypeId( typeId() );
          final AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
          attributeDeltaList.toArray( attributeDeltas );
          delta.setAttributeDeltas( attributeDeltas );
        }
      }

      if( delta != null )
      {
        // Only non-null results are stored as the pair's details.
        context.setVisitedDetails( identityPair, delta );
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes( NdqAimAim that, DeltaContext context )
  {
    // With no attributes of its own, the inherited attribute deltas are returned as they are.
    List<AttributeDelta> deltas = super.deltaAttributes( that, context );

    return deltas;
  }

  /**
   * An enumeration of all attributes defined for the NdqAimAim Class.
   */
  public enum Attributes implements Versioned
  {
/**
 * The reference to the AIM
 */
    delegate,
    ;

    @Override
    public boolean isSupportedBy( NMVersion version )
    {
      return true;
    }
  }

  @Override
  public boolean isSupportedBy( NMVersion version )
  {
    // The class is reported as supported under every NM version.
    return true;
  }

  /**
   * This class contains all the data relating to the meta-model of the NdqAimAim class.
   */
  public static class Engine extends AbstractNdqAim.Engine
  {
    /**
     * Shared meta-model instance for a concrete, non-final NdqAimAim, created when the class
     * loads.
     */
    public static final Engine instance = new Engine(
      NdqAimAim.class,
      false,
      false );

    protected Engine(
      Class<?> type,
      boolean isAbstract,
      boolean isFinal )
    {
      super( type, isAbstract, isFinal );
    }

    @Override
    protected void initialise()
    {
      // Nothing is added to the inherited set-up, since the class declares no attribute engines.
      super.initialise();
    }

    @Override
    public NdqAimAim create()
    {
      // Returns a blank instance for the caller to fill.
      return new NdqAimAim();
    }

  }
}
