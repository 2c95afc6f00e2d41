package selveria.cfmu.cua.domain.qr;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.atfcm.Reply;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * ListQueriesR response.
 */
public class QrrQueryLst
	extends Reply
{
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Type identifier.
	 */
	public static final String TYPE_ID = "_qr_QrrQueryLst"; 
	
	
	//-----------------------------------------------------------------------------------------
	// Instance Fields
	//-----------------------------------------------------------------------------------------
	
	
	/*
	 * queries
	 */
	private QRQuery[] _queries;
		
	
	//-----------------------------------------------------------------------------------------
	// SECTION: Bean set/get Methods.
	//-----------------------------------------------------------------------------------------
	
	/**
	 * Sets the value of the IEM element queries.
	 */
	public void setQueries( QRQuery[] value )
	{
		_queries = value;
	}

	/**
	 * Returns the value of the IEM element queries.
	 *
	 */
	public QRQuery[] getQueries()
	{
		return _queries;
	}


	//-----------------------------------------------------------------------------------------
	// SECTION: Default ModelObjectContract Override Methods.
	//-----------------------------------------------------------------------------------------
	
	
	/*
	 * Returns the type identifier of this class.
	 *
	 * @return the type id
	 * @see ModelObjectCommon#typeId()
	 */
	public String typeId()
	{
		return TYPE_ID;
	}
	

	/*
	 * Return the DeltaId
	 *
	 * @return the delta identifier
	 * @see ModelObjectCommon#deltaId()
	 */
	public Object deltaId()
	{
		// The delta identifier is the instance itself, so matching for delta is by identity.
		return this;
	}


	/*
	 * Returns the type identifier for the given invoking class; classes other than this one and
	 * its direct superclass are resolved by the superclass.
	 *
	 * @param invokerClass the invoking class.
	 * @return the type id
	 */
	public String typeId( Class<?> invokerClass )
	{
		// Returns TYPE_ID for this class and for Reply. Any other invoking class is resolved by
		// the superclass.
		return invokerClass != QrrQueryLst.class && invokerClass != QrrQueryLst.class.getSuperclass()
			? super.typeId( invokerClass ) : TYPE_ID;
	}
	
   
   //-------------------------------------------------------------------------------------
   // SECTION: ModelObject Methods.
   //-------------------------------------------------------------------------------------
   
   
   /*
    * Compute the hash code for <code>QrrQueryLst</code>.
    *
    * @return the hash code for <code>QrrQueryLst</code>.
    * @see java.lang.Object#hashCode()
    */
   public int hashCode()
   {
      // Only the superclass hash is used, and _queries does not contribute.
      int code = super.hashCode();

      return code;
   }
   
   
   /*
    * Create a copy of this <code>QrrQueryLst</code>.
    *
    * @return the copy of this <code>QrrQueryLst</code>.
    */
   public QrrQueryLst copy()
   {
      return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
   }


   /*
    * User Implementation of ModelObjectContract.deepEquals(ModelObject).
    *
    * @see ModelObjectContract#deepEquals(ModelObject)
    */
   public boolean deepEquals( ComplexModelObject o, EqualsContext context )
   {
      boolean equals = this == o;

      if ( !equals )
      {
         // The superclass part must match first. The instanceof test guards the cast, and an
         // object of another class leaves equals false.
         if ( super.deepEquals( o, context ) && o instanceof QrrQueryLst )
         {
            QrrQueryLst that = (QrrQueryLst)o;

            // The array comparison is left entirely to the queries attribute engine.
            equals = Engine.instance._queries.deepEquals( _queries, that._queries, context );
         }
      }

      return equals;
   }


	/**
	 * User Implementation of ModelObjectContract.validate(ValidateContext).
	 *
	 * @param context the validation context.
	 * @param version the NM version.
	 *
	 * @return the <code>ClassTypeValidationError</code> holding all errors relating to this class, or
	 *         <code>null</code> if this instance and its children are valid.
	 */
	public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
	{
      ClassTypeValidationError error;

      // A shared or cyclic reference is validated only once. Later visits reuse the stored result,
      // including null.
      if ( context.wasVisited( this ) )
      {
         error = (ClassTypeValidationError)context.getVisitedDetails( this );
      }
      else
      {
         // The object is marked before validation starts, so a cycle back to it ends here.
         context.setVisited( this );

	   error = validateClass( context, version );

         context.setVisitedDetails( this, error );
      }

      return error;
   }


   /**
    * Validate this class and attributes.
    *
    * @param context the validation context.
    * @param version the NM Version.
    *
    * @return the <code>ClassTypeValidationError</code> holding all errors relating to this class, or
    *         <code>null</code> if this instance and its children are valid.
    */
   protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
   {
	   ClassTypeValidationError error =  super.validateClass( context, version );

	   List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

	   // This class reports no element-level or named errors, so both are passed as null.
	   String[] emElementErrorsStr = null;

	   Map<String, List<ValidationError>> validationErrorsStr = null;

	   return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
   }


   /**
    * Validate attributes of this class.
    *
	 * @param context the validation context.
	 * @param version the NM Version.
    *
    * @return the list of attribute errors, or <code>null</code> if this class is valid.
    */
   private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
   {
      // The list stays null unless queries yields an error.
      List<AttributeValidationError> errors = null;

      errors = AttributeEngine.add( errors, Engine.instance._queries.validate( _queries, context, version ) );

      return errors;
   }


	/**
	 * User implementation of ModelObjectContract.deepCopy(CopyContext).
	 *
	 * @see ModelObjectContract#deepCopy(CopyContext)
	 */
	public QrrQueryLst deepCopy( CopyContext context )
	{
		QrrQueryLst copy = new QrrQueryLst();

		deepCopyAttributes( copy, context );

		return copy;
	}


   /*
    * Copy the attributes of this class to the copy.
    *
    * @param copy the copy.
    * @param context the copy context.
    */
   protected void deepCopyAttributes( QrrQueryLst copy, CopyContext context )
   {
      super.deepCopyAttributes( copy, context );

      // The attribute engine produces the copied array, and the result is cast back to QRQuery[].
      copy._queries = (QRQuery[]) Engine.instance._queries.deepCopy( _queries, context );
   }


	/*
	 * User implementation of ModelObjectContract.delta(ModelObject).
	 *
	 * @see ModelObjectContract#delta(ModelObject)
	 */
	public ClassTypeDelta delta( ModelObject o, DeltaContext context )
	{
		ClassTypeDelta delta = null;

      // The key is the pair (this, o). A repeated comparison returns the recorded delta.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

      if ( context.wasVisited( identityPair ) )
      {
         delta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
      }
      else
      {
         context.setVisited( identityPair );

         // A null other side becomes a null delta, left false and right true.
         if ( o == null )
         {
			    delta = new ClassTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();

				nullDelta.setLeft( Boolean.FALSE );

				nullDelta.setRight( Boolean.TRUE );

				delta.setNullDelta( nullDelta );
			 }
			 else if ( !typeId().equals( o.typeId() ) )
			 {
			    delta = new ClassTypeDelta();

				StringTypeDelta typeIdDelta = new StringTypeDelta();

				typeIdDelta.setLeft( typeId() );

				typeIdDelta.setRight( o.typeId() );

				delta.setTypeIdDelta( typeIdDelta );
			 }
			 else
			 {
				// Equal type ids are taken to mean o is a QrrQueryLst, and the cast relies on
				// that.
				List<AttributeDelta> attributeDeltaList = deltaAttributes( (QrrQueryLst)o, context );

				// With no attribute deltas, delta stays null and nothing is stored for the pair.
				if ( attributeDeltaList != null )
				{
					delta = new ClassTypeDelta();

					delta.setTypeId( typeId() );

					AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];

					attributeDeltaList.toArray( attributeDeltas );

					delta.setAttributeDeltas( attributeDeltas );
				}
			}

         if ( delta != null )
         {
            context.setVisitedDetails( identityPair, delta );
         }
      }

		return delta;
	}


	/**
	 * Returns the deltas for the attributes of this class, or <code>null</code> if
	 * there are no attribute deltas for the supplied <code>ModelObject</code>.
	 *
	 * @param that the object.
	 * @param context the delta context.
	 *
	 * @return the deltas.
	 */
	protected List<AttributeDelta> deltaAttributes( QrrQueryLst that, DeltaContext context )
	{
		List<AttributeDelta> deltas = super.deltaAttributes( that, context );

		ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );

		// With no policy, queries is always diffed. With a policy, it is diffed only if listed,
		// using the policy's algorithm.
		if ( classPolicy == null )
		{
		  deltas = AttributeEngine.add( deltas, Engine.instance._queries.delta( _queries, that._queries, context ) );
		}
		else
		{
          if ( classPolicy.containsAttribute( Attributes.queries ) )
          {
             TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.queries );

             deltas = AttributeEngine.add( deltas, Engine.instance._queries.delta( _queries, that._queries, algorithm, context ) );
          }
		}

		return deltas;
	}


	//-----------------------------------------------------------------------------------------
	// SECTION: Versioning Support
	//-----------------------------------------------------------------------------------------


   /**
    * Attributes supported by this class.
    */
   public enum Attributes
      implements Versioned
   {
      /**
       * Lists timeStamp and error as well as queries. These constants are the policy keys.
       */
      timeStamp, error, queries;


      /*
       * Returns <code>true</code> for every version.
       *
       * @param version the NM version.
       * @return <code>true</code>.
       */
      public boolean isSupportedBy( NMVersion version )
      {
         // Every version is supported, so no attribute is excluded by NMVersion.
         return true;
      }
   }


   /*
    * Returns <code>true</code> for every version.
    *
    * @param version the NM version.
    * @return <code>true</code>.
    */
   public boolean isSupportedBy( NMVersion version )
   {
      return true;
   }


	//-----------------------------------------------------------------------------------------
	// SECTION: Engine
	//-----------------------------------------------------------------------------------------
	
	
	/**
	 * The <code>Engine</code> class is responsible for holding the <code>AttributeEngine</code>
	 * for this class and any additional methods not implemented in the user class.
	 */
	public static class Engine
		extends Reply.Engine
	{
      /**
       * _queries is assigned only in initialise, so Engine.instance._queries must not be used
       * before that runs.
       */
      public static final Engine instance = new Engine( QrrQueryLst.class, false, false );

		/*
		 * Attribute Engines.
		 */
	   public AttributeEngine<Attributes> _queries;
 
	
	   /*
	    * Constructs an <code>Engine</code> instance with the given <code>Class</code> parameters for super().
	    *
	    * @param type the type.
	    * @param isAbstract whether the class is abstract or not.
	    * @param isFinal whether the class is final or not.
	    */
	   protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
	   {
	      super( type, isAbstract, isFinal );
	   }
	
	
	   /*
	    * Initialise the <code>Engine</code>.
	    *
	    * @see Reply.Engine#initialise()
	    */
	   protected void initialise()
	   {
		  // Reply's engines are set up before queries.
		  super.initialise();
	
		  /*
		   * Setup attribute engines for <code>QrrQueryLst</code> attributes.
		   */
		  HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
		  
		  // queries.

		  TypeEngine defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( QRQuery.Engine.instance ) );

		  // queries uses an array engine whose elements go through the QRQuery class engine. No
		  // contextual engines or presence overrides are registered.
		  Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();

		  Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

		  _queries = new AttributeEngine<Attributes>( Attributes.queries, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
	   }
	
	
	   /**
	    * Create a new <code>QrrQueryLst</code> instance.
	    *
	    * @return a new <code>QrrQueryLst</code> instance.
	    */
	   @Override
	   public QrrQueryLst create()
	   {
		   // Returns an empty instance with queries unset.
		   return new QrrQueryLst();
	   }
	}
}
