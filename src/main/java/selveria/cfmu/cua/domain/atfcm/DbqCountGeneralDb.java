/*
 * Defines a concrete model type that declares no attributes of its own. Copy, equality, validation
 * and delta are routed to AbstractDbqCountGeneral, with TYPE_ID attached to validation errors and
 * deltas. Validation marks each object in a shared context before working on it, and delta does
 * the same for each pair of objects. Repeat visits return the stored details rather than
 * recomputing. The nested Engine singleton creates new instances on request.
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

public class DbqCountGeneralDb 
extends selveria.cfmu.cua.domain.atfcm.AbstractDbqCountGeneral 
{	
	private static final long serialVersionUID = 1L;

	/**
	 * The id that delta compares first; two objects with different ids are never compared
	 * attribute by attribute.
	 */
	public static final String TYPE_ID = "_atfcm_DbqCountGeneralDb";

	@Override
	public String typeId() {
		return DbqCountGeneralDb.TYPE_ID;
	}
	
	@Override
	public Object deltaId() 
	{
		return this;
	}
	
	/**
	 * Returns this type's id when called from this class or from AbstractDbqCountGeneral directly;
	 * for any other invoker the superclass decides.
	 */
	@Override
	public String typeId(Class<?> invokerClass) 
	{
		return (invokerClass==DbqCountGeneralDb.class || invokerClass==DbqCountGeneralDb.class.getSuperclass())?
				DbqCountGeneralDb.TYPE_ID : super.typeId(invokerClass);
	}
	
	/**
	 * Equal to super.hashCode(), since this class contributes no fields to the sum that starts at
	 * 0.
	 */
	public int hashCode() 
	{
		int code = 0;
		code += super.hashCode();		
		
		return code;
	}	
	


	/**
	 * Each call builds a new IEM copy context, so no state carries over from earlier copies.
	 */
	@Override
	public DbqCountGeneralDb copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Identity short-circuits to true; otherwise both the superclass comparison and an instanceof
	 * check against this class must pass, so another subtype is never equal.
	 */
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) 
	{
		boolean equals = (this==o);
		if (!equals) {
			if(super.deepEquals(o, context))
			if (o instanceof DbqCountGeneralDb) {
				equals=true;
			}
		}
		return equals;
	}
	
	/**
	 * The visited mark is set before validation, and the result is stored afterwards, so later
	 * visits to this object reuse the result.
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
	 * Only the superclass error can carry findings, since the attribute list, element errors and
	 * error map passed alongside it are all null.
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
	 * Builds an empty instance, then has the superclass fill in the inherited attributes.
	 */
	public DbqCountGeneralDb deepCopy(CopyContext context)
	{
		DbqCountGeneralDb copy = new DbqCountGeneralDb();		
		deepCopyAttributes(copy,context);
		return copy;
	}	

	protected void deepCopyAttributes(DbqCountGeneralDb copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);	
	}

	/**
	 * There are three cases. A null argument gives a null delta going from false to true. A
	 * different type gives a type id delta, e.g. _atfcm_DbqCountGeneralDb against
	 * _atfcm_DbqCountGeneralSp. The same type gives the superclass attribute deltas in array form.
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
					// Cast is reached only with equal type ids; if the superclass finds nothing
					// and returns null, no ClassTypeDelta is built.
					List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqCountGeneralDb)o, context);	
					if (attributeDeltaList!=null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						
						delta.setAttributeDeltas(attributeDeltas);
					}
				}		
			}
			// A null delta is not stored, though the pair stays marked visited.
			if (delta!=null) 
				context.setVisitedDetails(identityPair, delta);
		}		
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(DbqCountGeneralDb that, DeltaContext context) 
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that,context);
		return deltas;
	}	

	/**
	 * One constant, delegate, supported under every version because isSupportedBy ignores its
	 * argument.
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

	@Override
	public boolean isSupportedBy(NMVersion version) 
	{
		boolean supported=true;
		supported=true;
		return supported;
	}	
	

	/**
	 * Engine singleton for this class, constructed with abstract and final both false; create
	 * yields a fresh empty instance each time.
	 */
	public static class Engine 
	extends selveria.cfmu.cua.domain.atfcm.AbstractDbqCountGeneral.Engine {
		
		public static final Engine instance = new Engine(DbqCountGeneralDb.class, false, false);
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		

		@Override
		protected void initialise()
		{
			super.initialise();
		}

	
		public DbqCountGeneralDb create() {			
			return new DbqCountGeneralDb();
		}
	}
	
}
