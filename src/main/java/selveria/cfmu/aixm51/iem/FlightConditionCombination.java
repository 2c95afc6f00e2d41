package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * AIRM
 * <timing_rules><timing_rule><name>RegulatoryAvailability</name> <expression_type>META</expression_type> <name_path>[ role:timingRule , role:condition , role:start ]</name_path> <duration>PT0S</duration> <duration>PT0S</duration></timing_rule><timing_rule><name>RegulatoryAvailability</name> 
 * <expression_type>META</expression_type> <name_path>[role:deactivationRules, role:condition, role:end]</name_path><duration>PT0S</duration><duration>PT0S</duration></timing_rule></timing_rules> <stereotypes>ATOMIC</stereotypes><description>
 * Condition that is formed by one or more elements combined with a specific logical operator (AND or OR).<br/><br/>
 * NICE BOX:<br/>
 * <ul>
 * 	<li>A Flight Condition Combination groups the combination of one or more Flight Condition Elements with a logical operator for use within a Flight Condition Set.</li> 
 * </ul>
 * 
 * </description>
 */
public class FlightConditionCombination implements ModelClass
{
	/**
	 * Id for serialisation.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Is the type id of this class as a static variable.
	 */
	public static final String TYPE_ID = "aixm51_FlightConditionCombination";

	/**
	 * private members
	 *
	 *
	 */
	private CodeFlowConditionOperationType _logicalOperator;
	private List<FlightConditionElement> _elements;
	private List<Timesheet> _timeIntervals;

	/**
	* @return the type id of the class.
	*/
	public String typeId()
	{
		return TYPE_ID;
	}
	
	/**
	* @return the delta ID of the class.
	*/
	public Object deltaId()
	{
		// The delta id is the object itself, so delta matching goes by identity and not by
		// attribute values.
		return this;
	}
	
	/**
	* @param invokerClass the calling class of this method.
	* @return the type id of the class.
	*/
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	/**
	 * Setter for logicalOperator.
	 * <br> Attribute Short Description: Logical operator used when combining Flight Condition Elements in the Flight Condition Combination.
	 * @param _logicalOperator the attribute to set.
	 *
	 */
	public void setLogicalOperator(CodeFlowConditionOperationType _logicalOperator)
	{
		this._logicalOperator = _logicalOperator;
	}

	/**
	 * Getter for logicalOperator .
	 * <br>Attribute Short Description: Logical operator used when combining Flight Condition Elements in the Flight Condition Combination.
	 * <br>Attribute Definition: <br>
	 * <br>Not Null: true
	 * <br>Not Nillable: false
	 * <br>XSD Type: selveria.cfmu.aixm51.iem.CodeFlowConditionOperationType
	 * <br>XSD Order: 0
	 *
	 * @return the logicalOperator attribute.
	 */
	public CodeFlowConditionOperationType getLogicalOperator()
	{
		return this._logicalOperator;
	}

	/**
	 * Setter for elements.
	 * <br> Attribute Short Description: Ordered list of Flight Condition Elements that form the Flight Condition Combination.
	 * @param _elements the attribute to set.
	 *
	 */
	public void setElements(List<FlightConditionElement> _elements)
	{
		// The list reference is stored as given. Later changes by the caller to that list show up
		// in this object.
		this._elements = _elements;
	}

	/**
	 * Getter for elements .
	 * <br>Attribute Short Description: Ordered list of Flight Condition Elements that form the Flight Condition Combination.
	 * <br>Attribute Definition: <br>
	 * <br>Not Null: true
	 * <br>Not Nillable: false
	 * <br>XSD Type: selveria.cfmu.aixm51.iem.FlightConditionElement
	 * <br>XSD Order: 1
	 *
	 * @return the elements attribute.
	 */
	public List<FlightConditionElement> getElements()
	{
		// The field itself is returned, so changes made through the result change this object.
		return this._elements;
	}

	/**
	 * Setter for timeIntervals.
	 * <br> Attribute Short Description: Time Intervals defining the validity periods of the Flight Condition Combination, replacing inherited Time Intervals.<br/><br/>
 	 * 
 	 * SPECIFIC: <br/><br/>
 	 * Only relevant to flight conditions that are used as start or end rules for Implied Regulations.<br/><br/>This does not replace the time intervals from elements within the combination. 
 	 * 
 	 * NICE BOX: <br/><br/>
 	 * 
 	 * <ul>
	 * 	<li>The Time Intervals (TIMSH) define time frames for which the validity of the Flight Condition becomes valid.</li>
	 * 	<li>Time Intervals overwrite any Time Intervals inherited from the root Flight Condition Set.</li> 
	 * </ul>
	 *
	 * @param _timeIntervals the attribute to set.
	 *
	 */
	public void setTimeIntervals(List<Timesheet> _timeIntervals)
	{
		this._timeIntervals = _timeIntervals;
	}

	/**
	 * Getter for timeIntervals .
	 * <br>Attribute Short Description: Time Intervals defining the validity periods of the Flight Condition Combination, replacing inherited Time Intervals.
 	 * 
 	 * SPECIFIC: <br/><br/>
 	 * Only relevant to flight conditions that are used as start or end rules for Implied Regulations.<br/><br/>This does not replace the time intervals from elements within the combination. 
 	 * 
 	 * NICE BOX: <br/><br/>
 	 * 
 	 * <ul>
 	 * 	<li>The Time Intervals (TIMSH) define time frames for which the validity of the Flight Condition becomes valid.</li>
 	 * 	<li>Time Intervals overwrite any Time Intervals inherited from the root Flight Condition Set.</li> 
 	 * </ul>
	 * 
	 * <br>Attribute Definition: <br>
	 * <br>Not Null: false
	 * <br>Not Nillable: false
	 * <br>XSD Type: selveria.cfmu.aixm51.iem.Timesheet
	 * <br>XSD Order: 2
	 *
	 * @return the timeIntervals attribute.
	 */
	public List<Timesheet> getTimeIntervals()
	{
		return this._timeIntervals;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Every instance hashes to 0, so equal objects always share a hash, even after setters
		// change fields that deepEquals compares.
		int code = 0;
		return code ;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object o)
	{
		// Equality is by value, through deepEquals with an IEM context. Anything that is not a
		// ComplexModelObject, null included, is unequal.
		if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject) o,new EqualsContext(ExchangeModelType.IEM));
		return false;
	}

			

				/**
				 * Validation calls that give no version check against 24.0.0.
				 */
				private static final NMVersion CURRENT_VERSION=NMVersion.getNMVersion(new int[] {24,0,0});

		@Override
		public final ClassTypeValidationError validate(String role)
		{
			return validate(role,CURRENT_VERSION);
		}

		@Override
		public final ClassTypeValidationError validate(String role,NMVersion version)
		{
			return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
		}

		@Override
		public ClassTypeValidationError validate(ValidateContext context)
		{
			return validate(context,CURRENT_VERSION);
		}

		@Override
		public final ClassTypeDelta delta(ModelObject o)
		{
			return delta(o,new DeltaContext(ExchangeModelType.IEM));
		}

		/**
		 * Override the generic copy method to provide typed return.
		 *
		 * @return An instance of FlightConditionCombination.
		 */
		@Override
		public FlightConditionCombination copy()
		{
			return deepCopy(new CopyContext(ExchangeModelType.IEM));
		}

			public boolean deepEquals(ComplexModelObject o,EqualsContext context) {
				// If both references are the same object, the attribute comparison is skipped. A
				// partner of any other class is unequal. The three attribute checks short-circuit
				// in declaration order.
				boolean equals= this==o;
				if (!equals && o instanceof FlightConditionCombination)
				{
					FlightConditionCombination that = (FlightConditionCombination) o;
					equals = Engine.instance._logicalOperator.deepEquals(_logicalOperator,that._logicalOperator,context)
						&&
						Engine.instance._elements.deepEquals(_elements,that._elements,context)
						&&
						Engine.instance._timeIntervals.deepEquals(_timeIntervals,that._timeIntervals,context)
					;
				}
				return equals;
			}

			@Override
	        public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	        {
				ClassTypeValidationError error = null;

				// The object is marked visited before validateClass runs, so a reference cycle
				// that leads back here returns the stored details instead of recursing; during
				// that first pass no details have been stored yet.
				if (context.wasVisited(this))
				{
					error = (ClassTypeValidationError)context.getVisitedDetails(this);
				}
				else
				{
					context.setVisited(this);

					// validate class
					error = validateClass(context,version);

					// Caching the result lets later visits in the same context reuse it without
					// validating again.
					context.setVisitedDetails(this, error);
				}
	
				return error;
	        }

			/**
			 * Adds class validation errors if any.
			 * @param context
			 * @param version
			 * @return the class validation error
			 */ 
	         protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
		        {
			        ClassTypeValidationError error = null;

					// validate supported
					if (!isSupportedBy(version))
					{
						error = new ClassTypeValidationError();
						error.setUnsupportedVersion(version.format(3));
					}

			        // Attribute validation runs even when the version is unsupported, so both
			        // kinds of error end up in one ClassTypeValidationError.
			        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
			        String[] emElementErrorsStr = null;
			        Map<String, List<ValidationError>> validationErrorsStr = null;
								
			        return ClassTypeEngine.add
			        (
			        	typeId(),
			        	error,
			        	attributeValidationErrorList,
			        	emElementErrorsStr,
			        	validationErrorsStr
			        );
		        }

			/**
			 * Validates attributes an attributes of super-class(es)
			 * @param context
			 * @param version
			 * @return attribute_errors
			 */ 
		    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
			{
				List<AttributeValidationError> errors=null;
						// Errors are gathered in attribute order: logicalOperator, elements,
						// timeIntervals. This matches the XSD order 0, 1, 2 given on the getters.
						errors = AttributeEngine.add(errors,Engine.instance._logicalOperator.validate(_logicalOperator,context,version));
												errors = AttributeEngine.add(errors,Engine.instance._elements.validate(_elements,context,version));
														errors = AttributeEngine.add(errors,Engine.instance._timeIntervals.validate(_timeIntervals,context,version));
												return errors;
			 }

				@Override
				public FlightConditionCombination deepCopy(CopyContext context)
				{
					// The copy starts from the no-argument constructor, and deepCopyAttributes
					// then fills it through the attribute engines. A subclass can extend that
					// protected method to copy its own fields.
					FlightConditionCombination copy = new FlightConditionCombination();
					deepCopyAttributes(copy,context);
					return copy;
				}

				/**
				 * Deep copy attributes and super-class(es) attributes.
				 * @param copy.
				 * @param context.
				 */
				protected void deepCopyAttributes(FlightConditionCombination copy,CopyContext context)
				{
					copy._logicalOperator = (CodeFlowConditionOperationType)Engine.instance._logicalOperator.deepCopy(_logicalOperator,context) ;
					// These casts are unchecked and rely on each attribute engine returning the
					// same type it was given.
					copy._elements = (List<FlightConditionElement>)Engine.instance._elements.deepCopy(_elements,context) ;
					copy._timeIntervals = (List<Timesheet>)Engine.instance._timeIntervals.deepCopy(_timeIntervals,context) ;
				}

				@Override
				public ClassTypeDelta delta(ModelObject o, DeltaContext context)
		        {
					ClassTypeDelta delta = null;
	
					// Visits are keyed by the (this, o) pair, so the same object compared with
					// different partners is handled separately.
					IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
					
					if (context.wasVisited(identityPair))
					{
						delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
					}
					else
					{
						context.setVisited(identityPair);
						
						// the other object is null
						if (o==null)
						{
							delta = new ClassTypeDelta();
							
							BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	
							nullDelta.setLeft(Boolean.FALSE);
							nullDelta.setRight(Boolean.TRUE);
	
							delta.setNullDelta(nullDelta);
						}
						// not of the same type
						else if (!typeId().equals(o.typeId()))
						{
							delta = new ClassTypeDelta();
							
							StringTypeDelta typeIdDelta = new StringTypeDelta(); 
	
							typeIdDelta.setLeft(typeId());
							typeIdDelta.setRight(o.typeId());
	
							delta.setTypeIdDelta(typeIdDelta);
						}
						// both are not null and of the same type
						else
						{
							List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightConditionCombination)o,context);			
							
							// A null list means no attribute differs; delta then stays null, and
							// null is what callers receive for "no change".
							if (attributeDeltaList!=null)
							{
								delta = new ClassTypeDelta();
								delta.setTypeId(typeId());
			
								AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
								attributeDeltaList.toArray(attributeDeltas);
			
								delta.setAttributeDeltas(attributeDeltas);
							}
						}						
						
						// Only non-null deltas are stored; a pair with no differences is marked
						// visited but gets no details.
						if (delta!=null)
							context.setVisitedDetails(identityPair,delta);
					}
					
					return delta;
		        }
				
				/**
				 * Create list of attribute deltas and super-class(es) attribute deltas.
				 * @param that
				 * @param context
				 * @return attribute deltas
				 */ 
				protected List<AttributeDelta> deltaAttributes(FlightConditionCombination that,DeltaContext context)
				{
					List<AttributeDelta> deltas=null;
					
					// With no policy for this type, all three attributes are compared by their
					// engines' default delta. With a policy, only the attributes it names are
					// compared, each with the algorithm the policy gives.
					ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

					if (classPolicy==null)
					{
						deltas = AttributeEngine.add(deltas,Engine.instance._logicalOperator.delta(this._logicalOperator, that._logicalOperator,context));
																deltas = AttributeEngine.add(deltas,Engine.instance._elements.delta(this._elements, that._elements,context));
										deltas = AttributeEngine.add(deltas,Engine.instance._timeIntervals.delta(this._timeIntervals, that._timeIntervals,context));
								}
					else
					{
																										if (classPolicy.containsAttribute(Attributes.logicalOperator))
						{
							TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.logicalOperator);
							deltas = AttributeEngine.add(deltas,Engine.instance._logicalOperator.delta(this._logicalOperator, that._logicalOperator,algorithm,context));
						}
																				if (classPolicy.containsAttribute(Attributes.elements))
						{
							TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.elements);
							deltas = AttributeEngine.add(deltas,Engine.instance._elements.delta(this._elements, that._elements,algorithm,context));
						}
																				if (classPolicy.containsAttribute(Attributes.timeIntervals))
						{
							TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeIntervals);
							deltas = AttributeEngine.add(deltas,Engine.instance._timeIntervals.delta(this._timeIntervals, that._timeIntervals,algorithm,context));
						}
										}
					return deltas;
				}
					
				/*
				 * Attributes for delta policies
				 */
				public enum Attributes implements Versioned
				{
									/**
									 * These constant names are the keys that delta policies use
									 * through containsAttribute and getTypeDeltaAlgorithm, so
									 * renaming one changes how policies match.
									 */
									logicalOperator,
																elements,
																timeIntervals
								;
					
					public boolean isSupportedBy(NMVersion version) {
						// all versions are supported
						return true;
					}
					
				}
			
			    /**
			     * This class reports support for every version, so the unsupported-version branch
			     * in validateClass adds nothing here unless a subclass overrides this method.
			     */
			    public boolean isSupportedBy(NMVersion version) {
				// all versions are supported
				return true;
			}

			/*
			 * Class engine
			 */
		public static class Engine extends ClassEngine
		{
			/**
			 * The shared engine is built when the class is initialised. The two false arguments
			 * set it as neither abstract nor final, so subclasses can extend this class.
			 */
			public static final Engine instance = new Engine(FlightConditionCombination.class,false,false); 

					public AttributeEngine<Attributes> _logicalOperator;
										public AttributeEngine<Attributes> _elements;
										public AttributeEngine<Attributes> _timeIntervals;

			protected Engine(Class<?> type,boolean isAbstract,boolean isFinal)
			{
				super((Class) type,isAbstract,isFinal);
			}

			@Override
			protected void initialise()
			{
				// The superclass initialisation runs before the attribute engines are created.
				super.initialise();

				// visible validation contexts, shared by all attributes
				java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts=new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

									{
						// default type engine 
						TypeEngine defaultEngine = new EnumTypeEngine(CodeFlowConditionOperationType.Engine.instance);
												// contextual type engines
						Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
												// contextual validation optionality (default optional)
						Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
												// create logicalOperator attribute engine
						_logicalOperator = new AttributeEngine
						(
							Attributes.logicalOperator,
							false,
							defaultEngine,
							contextualEngines,
							contextualOptionality,
							affectingContexts
						);
											}
									{
						// default type engine 
						TypeEngine defaultEngine = new ListTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(FlightConditionElement.Engine.instance));
												// contextual type engines
						Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
												// contextual validation optionality (default optional)
						Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
												// create elements attribute engine
						_elements = new AttributeEngine
						(
							Attributes.elements,
							false,
							defaultEngine,
							contextualEngines,
							contextualOptionality,
							affectingContexts
						);
											}
									{
						// default type engine 
						TypeEngine defaultEngine = new ListTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(Timesheet.Engine.instance));
												// contextual type engines
						Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
												// contextual validation optionality (default optional)
						Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
												// create timeIntervals attribute engine
						_timeIntervals = new AttributeEngine
						(
							Attributes.timeIntervals,
							false,
							defaultEngine,
							contextualEngines,
							contextualOptionality,
							affectingContexts
						);
											}
							}

			@Override
			public FlightConditionCombination create()
			{
				// The new instance has all three attributes null until they are set or copied in.
				return new FlightConditionCombination();
			}
		}
}
