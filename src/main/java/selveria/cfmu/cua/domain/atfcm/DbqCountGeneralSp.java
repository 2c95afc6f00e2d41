/*
 * Defines a concrete model type with no attributes beyond those of AbstractDbqCountGeneral. The
 * superclass does the attribute work for copying, equality, validation and deltas, and this class
 * tags the results with TYPE_ID. Validation keys its shared context on the object, and delta keys
 * it on an object pair. Each is marked visited first, so re-entry gets the stored details. The
 * nested Engine singleton produces new instances.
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

public class DbqCountGeneralSp 
extends selveria.cfmu.cua.domain.atfcm.AbstractDbqCountGeneral 
{
	/**
	 * Supported for any version, since the argument is never consulted.
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) 
	{
		boolean supported=true;
		supported=true;
		return supported;
	}	
	
	private static final long serialVersionUID = 1L;
	/**
	 * Compared in delta; different ids end the comparison before attributes are looked at.
	 */
	public static final String TYPE_ID = "_atfcm_DbqCountGeneralSp";

	@Override
	public String typeId() {
		return DbqCountGeneralSp.TYPE_ID;
	}
	
	@Override
	public Object deltaId() 
	{
		return this;
	}
	
	/**
	 * Invoked from this class or directly from its superclass, it answers TYPE_ID; invocations
	 * from other classes defer to super.typeId.
	 */
	@Override
	public String typeId(Class<?> invokerClass) 
	{
		return (invokerClass==DbqCountGeneralSp.class || invokerClass==DbqCountGeneralSp.class.getSuperclass())?
				DbqCountGeneralSp.TYPE_ID : super.typeId(invokerClass);
	}
	
	/**
	 * Equals the superclass hash, because 0 plus super.hashCode() is all that is computed.
	 */
	public int hashCode() 
	{
		int code = 0;
		code += super.hashCode();		
		
		return code;
	}	
	


	/**
	 * Delegates to deepCopy with a brand-new IEM copy context.
	 */
	@Override
	public DbqCountGeneralSp copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Same instance gives true; otherwise the superclass check must succeed and o must also be
	 * this class, so a matching sibling subtype yields false.
	 */
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) 
	{
		boolean equals = (this==o);
		if (!equals) {
			if(super.deepEquals(o, context))
			if (o instanceof DbqCountGeneralSp) {
				equals=true;
			}
		}
		return equals;
	}
	
	/**
	 * The object is marked visited before validateClass, and its result is stored afterwards; any
	 * later visit returns that stored result unchanged.
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)	

	{		
		ClassTypeValidationError error=null;
		if (context.wasVisited(this)) {
			error=(ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);			
			error=validateClass(context,version);
			context.setVisitedDetails(this, error);			
		}
		return error;
	}

	/**
	 * Attribute, element and map errors are null here, so ClassTypeEngine.add merges only the
	 * superclass findings under this type id.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = super.validateClass(context, version);
		
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);			
		String[] emElementErrors = null;
		
		Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrors = null;
		
		return ClassTypeEngine.add(typeId(),
				error,
				attributeValidationErrorList,				
				emElementErrors,
				validationErrors
				);		
	}

	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) 
	{
		List<AttributeValidationError> errors = null;
		return errors;
	}	

	/**
	 * Creates an empty instance and lets the superclass copy inherited attributes into it.
	 */
	public DbqCountGeneralSp deepCopy(CopyContext context)
	{
		DbqCountGeneralSp copy = new DbqCountGeneralSp();		
		deepCopyAttributes(copy,context);
		return copy;
	}	

	protected void deepCopyAttributes(DbqCountGeneralSp copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);	
	}

	/**
	 * Null yields a null delta going from false to true. A differing type yields a type id delta,
	 * e.g. left _atfcm_DbqCountGeneralSp and right _atfcm_DbqCountGeneralAz. The same type yields
	 * the superclass attribute deltas wrapped with this type id.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;		
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
		if (context.wasVisited(identityPair)) {
			delta=(ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			if (o==null) {
				delta = new ClassTypeDelta();
				
				// null delta
				BooleanTypeDelta nullDelta = new BooleanTypeDelta ();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				
				delta.setNullDelta(nullDelta);
			} else {
				if (!typeId().equals(o.typeId())) {
					delta = new ClassTypeDelta();					
					StringTypeDelta typeIdDelta=new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());									
					delta.setTypeIdDelta( typeIdDelta );
				} else {
					// Cast rests on the equal type ids just checked; a null list from the
					// superclass leaves delta null.
					List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqCountGeneralSp)o, context);	
					if (attributeDeltaList!=null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						
						delta.setAttributeDeltas(attributeDeltas);
					}
				}		
			}
			// Stores only non-null results against the pair, which stays marked visited
			// regardless.
			if (delta!=null) 
				context.setVisitedDetails(identityPair, delta);
		}		
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(DbqCountGeneralSp that, DeltaContext context) 
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that,context);
		return deltas;
	}	

	/**
	 * The only constant, delegate, reports support for all versions.
	 */
	public static enum Attributes
	implements Versioned {
		/** Object has no attributes */
		delegate;
		public boolean isSupportedBy(NMVersion version) 
		{
			boolean supported=true;
			supported=true;
			return supported;			
		}
	}
	
	
	
	/**
	 * Engine singleton for this class, with the abstract and final flags false; create returns a
	 * new empty instance per call.
	 */
	public static class Engine 
	extends selveria.cfmu.cua.domain.atfcm.AbstractDbqCountGeneral.Engine {
		
		public static final Engine instance = new Engine(DbqCountGeneralSp.class, false, false);
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		

		@Override
		protected void initialise()
		{
			super.initialise();
		}

	
		public DbqCountGeneralSp create() {			
			return new DbqCountGeneralSp();
		}
	}
	
}
