/*
 * Defines a concrete model type with no attributes of its own. It hands copy, equality, validation
 * and delta work to AbstractDbqCountGeneral and stamps each result with its own TYPE_ID.
 * Validation and delta share a context: an object, or a pair of objects, is marked visited before
 * any work starts. A later visit is then answered from the details stored there. The nested Engine
 * singleton supplies fresh instances to the model engine.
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

public class DbqCountGeneralAz 
extends selveria.cfmu.cua.domain.atfcm.AbstractDbqCountGeneral
{
	private static final long serialVersionUID = 1L;
	/**
	 * Type id that delta compares; if the ids differ, comparison stops before any attribute is
	 * examined.
	 */
	public static final String TYPE_ID = "_atfcm_DbqCountGeneralAz";

	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId() 
	{
		return this;
	}
	
	/**
	 * Answers TYPE_ID when the invoker is this class or its direct superclass, so
	 * AbstractDbqCountGeneral code sees this subtype's id; any other invoker class is passed up to
	 * super.typeId.
	 */
	@Override
	public String typeId(Class<?> invokerClass) 
	{
		return (invokerClass==DbqCountGeneralAz.class || invokerClass==DbqCountGeneralAz.class.getSuperclass())?
				DbqCountGeneralAz.TYPE_ID : super.typeId(invokerClass);
	}
	
	/**
	 * No fields are added, so the hash is exactly super.hashCode(): 0 plus the superclass value.
	 */
	public int hashCode() 
	{
		int code = 0;
		code += super.hashCode();		
		
		return code;
	}	
	


	@Override
	public DbqCountGeneralAz copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * True for the same instance, or when the superclass check passes and o is also this class; a
	 * sibling subtype that matches at superclass level still gives false.
	 */
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) 
	{
		boolean equals = (this==o);
		if (!equals) {
			if(super.deepEquals(o, context))
			if (o instanceof DbqCountGeneralAz) {
				equals=true;
			}
		}
		return equals;
	}
	
	/**
	 * Marks this object visited before validateClass runs; a repeat visit returns the details
	 * stored for it instead of validating again.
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
	 * Attribute errors, element errors and the error map are all null here, so ClassTypeEngine.add
	 * receives only the superclass findings, filed under this type id.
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
	 * Starts from an empty instance and lets the superclass copy the inherited attributes with the
	 * same context.
	 */
	public DbqCountGeneralAz deepCopy(CopyContext context)
	{
		DbqCountGeneralAz copy = new DbqCountGeneralAz();		
		deepCopyAttributes(copy,context);
		return copy;
	}	

	protected void deepCopyAttributes(DbqCountGeneralAz copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);	
	}

	/**
	 * Against null it reports a null delta, left false and right true. Against another type it
	 * reports just the two ids, e.g. left _atfcm_DbqCountGeneralAz and right
	 * _atfcm_DbqCountGeneralDb. Against the same type it wraps the superclass attribute deltas.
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
					// The cast follows from the matching type ids; a null list leaves delta null.
					List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqCountGeneralAz)o, context);	
					if (attributeDeltaList!=null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						
						delta.setAttributeDeltas(attributeDeltas);
					}
				}		
			}
			// Only non-null deltas are stored; the pair is already marked visited either way.
			if (delta!=null) 
				context.setVisitedDetails(identityPair, delta);
		}		
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(DbqCountGeneralAz that, DeltaContext context) 
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that,context);
		return deltas;
	}	

	/**
	 * The single constant delegate reports support for every version, because the argument is
	 * never read.
	 */
	public static enum Attributes
	implements Versioned {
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
	 * Engine singleton registered for this class with the abstract and final flags both false;
	 * create returns a new empty instance on each call.
	 */
	public static class Engine 
	extends selveria.cfmu.cua.domain.atfcm.AbstractDbqCountGeneral.Engine {
		
		public static final Engine instance = new Engine(DbqCountGeneralAz.class, false, false);
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		
		@Override
		protected void initialise()
		{
			super.initialise();
		}
		
		public DbqCountGeneralAz create() {			
			return new DbqCountGeneralAz();
		}
	}
	
}
